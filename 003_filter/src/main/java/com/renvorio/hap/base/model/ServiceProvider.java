// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.base.model;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives access to the services of the host program. A service is found through
 * {@link ServiceLoader} (a META-INF/services entry naming an implementation of the requested type);
 * the first one found is kept. getService gives null when there is none.
 */
public class ServiceProvider {

	private static final ServiceProvider INSTANCE = new ServiceProvider();

	private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

	public static ServiceProvider getInstance() {
		return INSTANCE;
	}

	public Object getService(Class<?> type) {
		Object service = services.get(type);
		if (service == null) {
			// A failed lookup is not cached, so the next call tries again.
			service = ServiceLoader.load(type).findFirst().orElse(null);
			if (service != null) {
				// When two threads load at the same time, the first stored instance stays cached,
				// and the other call returns the instance it loaded itself.
				services.putIfAbsent(type, service);
			}
		}
		return service;
	}
}
