package com.hp.nis.idm.server.deployer;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * The interface for the IM3 Deployer component which is used to distribute
 * server configuration files to remote systems.
 */
public interface DeployerServerIF extends Remote {
	
	
	/** The RMI name of the local Deployer */
	public final static String NAME = "DeployerServerComponent";

	/**
	 * Retrieves the XML servers configurations set by id
	 * 
	 * @return The String XML servers configurations
	 */
	public String getConfig(String requester, String configID) throws RemoteException;

	/**
	 * Builds the configuration files for the given configuration ID.
	 *   
	 * @return An <code>ArrayList</code> holding the configuration files
	 */
	public ArrayList createConfig(String configID) throws RemoteException;

	/**
	 * Builds the configuration files of the requested types for the given configuration ID.
	 *   
	 * @return An <code>ArrayList</code> holding the configuration files
	 */
	public ArrayList createConfig(String configID, Vector requestedTypes) throws RemoteException;
	
	/**
	 * Retrieves the version of the local Deployer
	 * 
	 * @return The version of the Deployer
	 */
	public String getVersion() 
		throws RemoteException;

	/**
	 * Streams the named configuration file.
	 */
	public String streamConfigFile(String fileName) 
		throws RemoteException;

	/**
	 * Enumerates the RADIUS servers managed by Deployer
	 * 
	 * @return An <code>ArrayList</code> of the RADIUS servers
	 */
	public ArrayList enumerateRadiusServers() 
			throws RemoteException;

	/**
	 * Enumerates the realms managed by Deployer
	 * 
	 * @return An <code>ArrayList</code> of the realms
	 */
	public ArrayList enumerateRealms() 
		throws RemoteException;

	/**
	 * Enumerates the realms managed by a requested RADIUS server
	 * 
	 * @return An <code>ArrayList</code> of the realms
	 */
	public ArrayList getRealmsforRadiusServer(String radiusEntry) 
		throws RemoteException;

	/**
	 * Enumerates the RADIUS servers managed by the requested realm
	 * 
	 * @return An <code>ArrayList</code> of the RADIUS servers
	 */
	public ArrayList getRadiusServersforRealm(String realmName) 
		throws RemoteException;
	
	/**
	 * Stops checking for work on behalf of the caller.
	 * 
	 * @param requester The caller requesting halted work
	 */
	public void haltDeploy(String requester) 
		throws RemoteException;
}
