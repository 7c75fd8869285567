/* Stand-in for the host platform's client API: only the members this library calls. */
package com.ibm.team.repository.common;

public final class UUID {

	private final String value;

	private UUID(String value) {
		this.value = value;
	}

	public static UUID valueOf(String value) {
		return new UUID(value);
	}

	public static UUID generate() {
		return new UUID("_" + java.util.UUID.randomUUID()); //$NON-NLS-1$
	}

	public String getUuidValue() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof UUID && ((UUID) other).value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return value;
	}
}
