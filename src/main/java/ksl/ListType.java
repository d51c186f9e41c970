package ksl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/** The type List<T> for a given element class, for Gson. */
public final class ListType implements ParameterizedType {
	public final Class<?> elementClass;

	public ListType(Class<?> elementClass) {
		this.elementClass = elementClass;
	}

	@Override
	public Type[] getActualTypeArguments() {
		return new Type[]{elementClass};
	}

	@Override
	public Type getRawType() {
		return List.class;
	}

	@Override
	public Type getOwnerType() {
		return null;
	}
}
