<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
		xmlns:rdf="http://www.w3.org/1999/02/22-rdf-syntax-ns#"
		xmlns:package="http://www.ibm.com/team/enterprise/package/"
		exclude-result-prefixes="rdf package">
	<xsl:output method="html" encoding="UTF-8"/>
	<xsl:template match="/">
		<html>
			<head><title>ZOSPackage_Title</title></head>
			<body>
				<h1>ZOSPackage_Title</h1>
				<xsl:for-each select="rdf:RDF/rdf:Description">
					<table>
						<tr><th>Package_Label</th><td><xsl:value-of select="package:label"/></td></tr>
						<tr><th>Package_Location</th><td><xsl:value-of select="package:location"/></td></tr>
						<tr><th>Package_ResultUUID</th><td><xsl:value-of select="package:packageResultUUID"/></td></tr>
						<tr><th>Package_DefinitionUUID</th><td><xsl:value-of select="package:packageDefinitionUUID"/></td></tr>
						<tr><th>Package_MarkedForDeletion</th><td><xsl:value-of select="package:markedForDeletion"/></td></tr>
					</table>
				</xsl:for-each>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
