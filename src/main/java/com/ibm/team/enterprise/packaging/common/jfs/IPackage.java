package com.ibm.team.enterprise.packaging.common.jfs;

/**
 * A stored package. Its storage presentation is the RDF/XML it was read from, null until it is
 * stored.
 */
public interface IPackage extends IPackageHandle {

	public String getLabel();

	public void setLabel(String label);

	public String getLocation();

	public boolean isMarkedForDeletion();

	public String getStoragePresentation();
}
