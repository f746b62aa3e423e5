/*
 * Starts a real server on a temporary home folder holding one set, east.xml, and looks up both
 * remote names. It then checks each remote method against that set, including halting. It needs
 * the default registry port free.
 */
package com.hp.nis.idm.server.deployer;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import java.nio.file.*;
import java.rmi.Naming;
import org.junit.Test;

public class DeployerServerTest {

	@Test
	public void servesEveryJob() throws Exception {
		String home = Files.createTempDirectory("home").toString();
		byte[] east = ("<s><radius name='r1'><realm>a.com</realm><realm>b.com</realm></radius>"
			+ "<radius name='r2'><realm>b.com</realm></radius><ldap name='l1'/></s>").getBytes();
		Files.write(Paths.get(home, "east.xml"), east);
		// Set before main exports the server, so the stubs point to localhost.
		System.setProperty("java.rmi.server.hostname", "localhost");
		DeployerServer.main(new String[] { home });
		DeployerServerIF deployer = (DeployerServerIF) Naming.lookup(DeployerServerIF.NAME);
		InstallerServerIF installer = (InstallerServerIF) Naming.lookup(InstallerServerIF.NAME);
		// Children are written and listed in document order.
		assertEquals(asList("r1.radius", "r2.radius", "l1.ldap"), deployer.createConfig("east"));
		assertEquals(asList("l1.ldap"), deployer.createConfig("east", new java.util.Vector(asList("ldap"))));
		// Reads back a file that createConfig just wrote into home.
		assertTrue(deployer.streamConfigFile("r1.radius").contains("a.com"));
		assertEquals(asList("r1", "r2"), deployer.enumerateRadiusServers());
		// b.com occurs twice in the set but is listed once.
		assertEquals(asList("a.com", "b.com"), deployer.enumerateRealms());
		assertEquals(asList("a.com", "b.com"), deployer.getRealmsforRadiusServer("r1"));
		assertEquals(asList("r1", "r2"), deployer.getRadiusServersforRealm("b.com"));
		assertEquals(new String(east), deployer.getConfig("me", "east"));
		deployer.haltDeploy("me");
		// After the halt, the same requester gets null.
		assertNull(deployer.getConfig("me", "east"));
		assertEquals("1.0", installer.getVersion());
		// The caller chooses the base folder, here the home folder.
		assertArrayEquals(east, installer.getFileBytes(home, "east.xml"));
	}
}
