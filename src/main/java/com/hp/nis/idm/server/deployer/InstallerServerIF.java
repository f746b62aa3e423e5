package com.hp.nis.idm.server.deployer;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The interface for the IM3 Installer component which is used to pass configuration 
 * files to Installer utility
 */
public interface InstallerServerIF extends Remote {
	
	/** The RMI name of the local Installer */
	public final static String NAME = "InstallerServerComponent";

	/**
	 * Retrieves the local version of the Installer
	 * 
	 * @return the Installer version
	 */
	public String getVersion() 
		throws RemoteException;

	/**
	 * Retrieves the contents of a distribution file.
	 * 
	 * @param base			base location of the file
	 * @param fileName		file to retrieve
	 * @return byte array representing desired file.
	 */
	public byte[] getFileBytes(String base, String fileName) 
		throws RemoteException;
}
