// Stand-in for Vault's Economy service; the stand-in server registers no provider for it.
package net.milkbowl.vault.economy;

public interface Economy {
	String getName();
}
