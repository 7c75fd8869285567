/*
 * Holds one stored package as a mutable value object. The result and definition UUIDs are fixed at
 * construction; label, location, deletion mark and storage presentation start as null or false and
 * are filled by setters, as PackageJFSParser.toJFSResource does.
 */
package com.ibm.team.enterprise.internal.packaging.common.jfs;

import com.ibm.team.enterprise.packaging.common.jfs.IPackage;
import com.ibm.team.repository.common.UUID;

public class Package implements IPackage {

	private final UUID packageResultUUID;
	private final UUID packageDefinitionUUID;
	private String label;
	private String location;
	private boolean markedForDeletion;
	/**
	 * The RDF/XML text this object was parsed from; toRDFXML never writes it, and a directly
	 * constructed package leaves it null.
	 */
	private String storagePresentation;

	public Package(UUID packageResultUUID, UUID packageDefinitionUUID) {
		this.packageResultUUID = packageResultUUID;
		this.packageDefinitionUUID = packageDefinitionUUID;
	}

	public UUID getPackageResultUUID() {
		return packageResultUUID;
	}

	public UUID getPackageDefinitionUUID() {
		return packageDefinitionUUID;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public boolean isMarkedForDeletion() {
		return markedForDeletion;
	}

	public void setMarkedForDeletion(boolean markedForDeletion) {
		this.markedForDeletion = markedForDeletion;
	}

	public String getStoragePresentation() {
		return storagePresentation;
	}

	public void setStoragePresentation(String storagePresentation) {
		this.storagePresentation = storagePresentation;
	}
}
