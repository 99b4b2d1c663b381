package com.renvorio.hap.genericsearch.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An enumeration that subclasses can extend with further constants. Every constant registers itself under the root
 * class of its hierarchy (the class that directly extends DynamicEnum), so {@link #values(Class)} also lists the
 * constants of subclasses.
 */
public abstract class DynamicEnum<E> {

	/**
	 * Never cleared, so every constant stays registered while this class is loaded.
	 */
	private static final Map<Class<?>, List<DynamicEnum<?>>> constants = new HashMap<Class<?>, List<DynamicEnum<?>>>();

	private final String name;

	private final int ordinal;

	protected DynamicEnum(String name, int ordinal) {
		this.name = name;
		this.ordinal = ordinal;
		// Constants of several classes may be created on different threads.
		synchronized (constants) {
			List<DynamicEnum<?>> list = constants.get(rootClass(getClass()));
			if (list == null) {
				list = new ArrayList<DynamicEnum<?>>();
				constants.put(rootClass(getClass()), list);
			}
			// Registered before the subclass constructor body runs.
			list.add(this);
		}
	}

	public final String name() {
		return name;
	}

	public final int ordinal() {
		return ordinal;
	}

	/**
	 * Lists the constants registered so far for the root class of the given class, in the order they were created.
	 */
	public static DynamicEnum<?>[] values(Class<?> enumClass) {
		synchronized (constants) {
			List<DynamicEnum<?>> list = constants.get(rootClass(enumClass));
			// Returns a new array, empty for a class with no constants.
			return list == null ? new DynamicEnum<?>[0] : list.toArray(new DynamicEnum<?>[list.size()]);
		}
	}

	private static Class<?> rootClass(Class<?> c) {
		// Example: with A extends DynamicEnum and B extends A, both A and B map to A.
		while (c.getSuperclass() != null && c.getSuperclass() != DynamicEnum.class) {
			c = c.getSuperclass();
		}
		return c;
	}

	@Override
	public String toString() {
		return name;
	}
}
