package ksl;

/**
 * Window inset type masks (the values of WindowInsetsCompat.Type): the IME, and the system bars
 * it is measured against.
 */
public final class InsetTypes {
	/** WindowInsetsCompat.Type.ime() */
	public static final int imeTypes = 1 << 3;
	/** WindowInsetsCompat.Type.systemBars(): status bars, navigation bars, caption bar. */
	public static final int otherTypes = (1) | (1 << 1) | (1 << 2);
}
