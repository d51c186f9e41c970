package app.patch;

/**
 * Applies a patch made for a plugin whose code changed only: the same whole-file binary patch as
 * the default applier, chosen by its own file name prefix.
 */
public final class DexPatchApplier extends DefaultPatchApplier {
}
