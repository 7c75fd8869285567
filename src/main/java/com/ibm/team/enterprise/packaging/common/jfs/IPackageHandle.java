package com.ibm.team.enterprise.packaging.common.jfs;

import com.ibm.team.repository.common.UUID;

/**
 * Names a stored package by the result and the definition of its package build.
 */
public interface IPackageHandle {

	public UUID getPackageResultUUID();

	public UUID getPackageDefinitionUUID();
}
