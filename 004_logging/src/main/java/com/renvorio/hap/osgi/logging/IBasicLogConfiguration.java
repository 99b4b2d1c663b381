package com.renvorio.hap.osgi.logging;

/**
 * Interface to the log configuration extension points. Implementors describe a
 * logging profile and the configuration that it currently has set.
 * 
 */
public interface IBasicLogConfiguration {

	/**
	 * @return a user friendly name representing this class of configurations e.g.logging 
	 */
	public String getProfileName();
		
	/**
	 * Key under which this profile's configuration is cached; should be unique within its
	 * extension point.
	 */
	public String getProfileId();

	public String getConfiguration();

	public void setConfiguration(String configuration);
	
	public void applyConfiguration();
	
	/**
	 * Lower values sort first; the lowest configuration plug-in is applied synchronously at
	 * startup.
	 */
	public int getPriority();

}
