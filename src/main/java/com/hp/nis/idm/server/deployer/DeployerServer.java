/*
 * Serves XML configuration sets, kept as .xml files in one home folder, over RMI under both the
 * deployer and the installer interfaces. createConfig splits a set into one file per child of its
 * root element, and each file is named from the child's name attribute and tag. The radius queries
 * run XPath over every set in the folder and merge the distinct text values. Requesters passed to
 * haltDeploy go into a shared synchronized set, and getConfig then returns null for them.
 */
package com.hp.nis.idm.server.deployer;

import java.io.File;
import java.nio.file.*;
import java.rmi.*;
import java.rmi.registry.*;
import java.rmi.server.*;
import java.util.*;
import javax.xml.xpath.*;
import org.w3c.dom.*;
import org.w3c.dom.ls.*;
import org.xml.sax.InputSource;

/** The Deployer and Installer components on a home folder. */
public class DeployerServer extends UnicastRemoteObject implements DeployerServerIF, InstallerServerIF {

	/** The folder of sets and built files */
	private final String home;

	/** The halted requesters */
	private final Set halted = Collections.synchronizedSet(new HashSet());

	public DeployerServer(String home) throws RemoteException {
		this.home = home;
	}

	/** Binds a server on the home folder args[0] in a new RMI registry. */
	public static void main(String[] args) throws Exception {
		// The registry is created in this JVM on the default port, so a second call in the same
		// JVM fails; one object is bound under both names.
		Registry registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
		DeployerServer server = new DeployerServer(args[0]);
		registry.rebind(DeployerServerIF.NAME, server);
		registry.rebind(InstallerServerIF.NAME, server);
	}

	public String getConfig(String requester, String configID) throws RemoteException {
		// A halted requester gets null instead of an exception.
		return halted.contains(requester) ? null : streamConfigFile(configID + ".xml");
	}

	public ArrayList createConfig(String configID) throws RemoteException {
		return createConfig(configID, null);
	}

	public ArrayList createConfig(String configID, Vector requestedTypes) throws RemoteException {
		ArrayList files = new ArrayList();
		// Selects the children of the root element, for example the r1, r2 and l1 elements of the
		// test's east.xml.
		NodeList servers = query(new File(home, configID + ".xml"), "/*/*");
		for (int i = 0; i < servers.getLength(); i++) {
			Element server = (Element) servers.item(i);
			// For example, <radius name='r1'> becomes r1.radius.
			String file = server.getAttribute("name") + "." + server.getTagName();
			// A null type list keeps every child, and a filtered-out child is neither written nor
			// listed.
			if (requestedTypes == null || requestedTypes.contains(server.getTagName())) {
				((DOMImplementationLS) server.getOwnerDocument().getImplementation()).createLSSerializer()
					.writeToURI(server, new File(home, file).toURI().toString());
				files.add(file);
			}
		}
		return files;
	}

	public String getVersion() {
		return "1.0";
	}

	public String streamConfigFile(String fileName) throws RemoteException {
		// Bytes are decoded with the platform default charset.
		return new String(getFileBytes(home, fileName));
	}

	public ArrayList enumerateRadiusServers() throws RemoteException {
		return queryAll("//radius/@name");
	}

	public ArrayList enumerateRealms() throws RemoteException {
		return queryAll("//radius/realm");
	}

	public ArrayList getRealmsforRadiusServer(String radiusEntry) throws RemoteException {
		// For r1 this builds //radius[@name='r1']/realm.
		return queryAll("//radius[@name='" + radiusEntry + "']/realm");
	}

	public ArrayList getRadiusServersforRealm(String realmName) throws RemoteException {
		// Matches a radius element if any of its realm children has this text, so b.com gives r1
		// and r2.
		return queryAll("//radius[realm='" + realmName + "']/@name");
	}

	public void haltDeploy(String requester) {
		halted.add(requester);
	}

	public byte[] getFileBytes(String base, String fileName) throws RemoteException {
		try {
			return Files.readAllBytes(Paths.get(base, fileName));
		} catch (Exception e) {
			// Any read failure, such as a missing file, is wrapped with the file name as the
			// message.
			throw new RemoteException(fileName, e);
		}
	}

	/** Evaluates an XPath expression on one set. */
	private NodeList query(File set, String expression) throws RemoteException {
		try {
			// The file is parsed again on every call.
			return (NodeList) XPathFactory.newInstance().newXPath().evaluate(expression,
				new InputSource(set.getPath()), XPathConstants.NODESET);
		} catch (Exception e) {
			throw new RemoteException(set.toString(), e);
		}
	}

	/** Evaluates an XPath expression on every set, returning the distinct values. */
	private ArrayList queryAll(String expression) throws RemoteException {
		// Drops repeated values and keeps first-seen order, so b.com, found under both r1 and r2,
		// is listed once.
		Set values = new LinkedHashSet();
		// Only .xml names are read, so the files written by createConfig are not queried.
		for (File set : new File(home).listFiles((dir, name) -> name.endsWith(".xml"))) {
			NodeList nodes = query(set, expression);
			for (int i = 0; i < nodes.getLength(); i++)
				values.add(nodes.item(i).getTextContent());
		}
		return new ArrayList(values);
	}
}
