/* Stand-in for the host platform's client API: only the members this library calls. */
package com.ibm.team.repository.common.query;

public interface IDataQueryPage {

	int getSize();

	boolean hasNext();

	IDataRow getRow(int index);

	String getToken();

	int getNextStartPosition();
}
