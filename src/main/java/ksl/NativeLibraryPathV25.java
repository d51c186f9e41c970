package ksl;

import com.obrevo.utils.WLCGShareReflectUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

/** Puts a folder first in a class loader's native library path (DexPathList of API 25+). */
public final class NativeLibraryPathV25 {
	public static void install(ClassLoader classLoader, File folder) throws Throwable {
		Object pathList = WLCGShareReflectUtil.findField(classLoader, "pathList").get(classLoader);
		List<File> all = NativeLibraryPathV23.prepend(pathList, folder);
		Method make = pathList.getClass().getDeclaredMethod("makePathElements", List.class);
		make.setAccessible(true);
		Object elements = make.invoke(null, all);
		WLCGShareReflectUtil.findField(pathList, "nativeLibraryPathElements").set(pathList, elements);
	}
}
