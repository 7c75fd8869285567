/* Stand-in for the host platform's client API: only the members this library calls. */
package com.ibm.team.workitem.common.model;

public interface IWorkItemHandle {
}
