/*
 * Exercises VSignal: its main running a start script, its in-process signal handlers, finding and
 * signalling another JVM by name, listing the connections on a port, and starting jars and shell
 * commands. Child is the program the child JVMs run, started either directly with "wait" or as the
 * main class of a jar built during the test. await polls a condition every 50 ms before its final
 * assertion, and JAVA reuses this JVM's own launcher so the children run on the same runtime.
 */
package com.evronor.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/** VSignal. Signals go only to this JVM and to the child JVMs these tests start. */
class SignalsTest {
	static final String JAVA = ProcessHandle.current().info().command().orElse("java");

	/**
	 * Runs in a child JVM: with "wait" it installs VSignal's handlers and waits; else, as a jar's
	 * main, it leaves "trace" + its argument count beside the jar and writes to stderr.
	 */
	public static class Child {
		public static void main(String[] args) throws Exception {
			if (args.length > 0 && args[0].equals("wait")) {
				// Handlers are installed before "ready" is printed, so the parent may signal as
				// soon as it reads that line.
				new VSignal();
				System.out.println("ready");
				Thread.sleep(20000);
			} else {
				// The jar's own location, so each copy of the jar leaves its trace file in its own
				// directory.
				Path jar = Path.of(Child.class.getProtectionDomain().getCodeSource().getLocation().toURI());
				Files.writeString(jar.resolveSibling("trace" + args.length), "ran");
				System.err.println("child ran");
			}
		}
	}

	static void await(BooleanSupplier cond) throws InterruptedException {
		// At most 100 tries of 50 ms, about 5 seconds, before the final check decides.
		for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(cond.getAsBoolean());
	}

	@Test
	void mainRunsTheStartScriptOfVcgwHome(@TempDir Path home) throws Exception {
		// VSignal's main is expected to run $VCGW_HOME/etc/vcgwstart; the script writes the trace
		// file under that variable, which shows it ran with VCGW_HOME set.
		Path script = Files.createDirectory(home.resolve("etc")).resolve("vcgwstart");
		Files.writeString(script, "#!/bin/sh\necho started > \"$VCGW_HOME/trace\"\n");
		script.toFile().setExecutable(true);
		ProcessBuilder pb = new ProcessBuilder(JAVA, "-cp", System.getProperty("java.class.path"),
				VSignal.class.getName()).redirectErrorStream(true);
		pb.environment().put("VCGW_HOME", home.toString());
		Process proc = pb.start();
		// Draining the merged output keeps the child from blocking on a full pipe; transferTo
		// returns once the child closes its output.
		proc.getInputStream().transferTo(System.out);
		assertTrue(proc.waitFor(20, TimeUnit.SECONDS));
		assertEquals("started\n", Files.readString(home.resolve("trace")));
	}

	@Test
	void hupUsr2AndContSetTheStatusAndIntWakesAWaiter() throws Exception {
		// After all three constructions, sig is the one registered for INT and HUP, while
		// handleSignal registers usr2 for USR2 and cont for CONT, as the loop below checks.
		VSignal usr2 = new VSignal();
		VSignal cont = new VSignal();
		VSignal sig = new VSignal();
		usr2.handleSignal("USR2");
		cont.handleSignal("CONT");
		Thread waiter = new Thread(sig::signalWait);
		waiter.setDaemon(true);
		waiter.start();
		// The waiter must already be parked in signalWait when INT is raised, so that the wake-up
		// reaches a waiting thread.
		await(() -> waiter.getState() == Thread.State.WAITING);
		VSignal[] handlers = {sig, sig, usr2, cont};
		String[] names = {"INT", "HUP", "USR2", "CONT"};
		for (int i = 0; i < 4; i++) {
			// signal this JVM only where VSignal handles it, so that a fault fails the test, not the JVM
			Signal signal = new Signal(names[i]);
			// Signal.handle returns the previous handler, so installing a no-op and putting the
			// old one straight back reads which handler each signal has.
			SignalHandler was = Signal.handle(signal, s -> { });
			Signal.handle(signal, was);
			assertSame(handlers[i], was, names[i]);
		}
		// raised in-process, all four fall inside the handlers' 2000 ms
		for (String name : names) {
			Signal.raise(new Signal(name));
		}
		// The status values are compared exactly as VSignal sets them; all three later settle to
		// 7.
		await(() -> sig.processingStatus == 8 && usr2.processingStatus == 6 && cont.processingStatus == 9);
		waiter.join(5000);
		assertFalse(waiter.isAlive());
		await(() -> sig.processingStatus == 7 && usr2.processingStatus == 7 && cont.processingStatus == 7);
	}

	@Test
	void termExitsAProcessFoundAndSignalledByName() throws Exception {
		// The pid in the name keeps it unique to this run, so getPID finds only this child through
		// its -Dname.
		String name = "vsignal-child-" + ProcessHandle.current().pid();
		Process child = new ProcessBuilder(JAVA, "-cp", System.getProperty("java.class.path"), "-Dname=" + name,
				Child.class.getName(), "wait").start();
		try {
			assertEquals("ready", new BufferedReader(new InputStreamReader(child.getInputStream())).readLine());
			assertEquals(child.pid(), VSignal.getPID(name));
			// Signal 0 gives false; 15 ends the child, whose exit value is then 255.
			assertFalse(VSignal.sendSignal(0, name));
			assertTrue(VSignal.sendSignal(15, name));
			assertTrue(child.waitFor(10, TimeUnit.SECONDS));
			assertEquals(255, child.exitValue());
		} finally {
			child.destroyForcibly();
		}
		// An unknown name gives -1 for the pid and false for sending.
		assertEquals(-1, VSignal.getPID(name + "-none"));
		assertFalse(VSignal.sendSignal(15, name + "-none"));
	}

	@Test
	void checkConListsThePortsLines() throws Exception {
		// While the socket listens, the text returned for the port shows it in the LISTEN state.
		try (ServerSocket server = new ServerSocket(25815)) {
			String out = VSignal.checkCon(25815);
			assertTrue(out.contains(":25815") && out.contains("LISTEN"), out);
		}
	}

	@Test
	@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void modulesStartFromAJarAndCommandsGiveTheirStderr(@TempDir Path dir) throws Exception {
		Path jar = dir.resolve("child.jar");
		// The jar holds only Child's class file and a manifest naming it as main class, so running
		// it takes Child's branch without "wait" and leaves trace0.
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		mf.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Child.class.getName());
		String entry = Child.class.getName().replace('.', '/') + ".class";
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar), mf);
				InputStream in = Child.class.getResourceAsStream("/" + entry)) {
			out.putNextEntry(new JarEntry(entry));
			in.transferTo(out);
		}
		assertTrue(VSignal.startModule(jar.toString()));
		await(() -> Files.exists(dir.resolve("trace0"))); // no "&" argument
		// A copy in its own directory writes its own trace0, so the second start can be told apart
		// from the first.
		Path copy = Files.copy(jar, Files.createDirectory(dir.resolve("2")).resolve("child.jar"));
		assertEquals("\n\n\n\n", VSignal.startModule2(copy.toString())); // it returns as the module starts
		await(() -> Files.exists(copy.resolveSibling("trace0")));
		// An empty path starts nothing and gives false.
		assertFalse(VSignal.startModule(""));
		// exeCmd's result carries the command's stderr, here the message ls prints for a missing
		// path.
		assertTrue(VSignal.exeCmd("ls " + dir.resolve("none")).contains("No such file"));
		Path loud = dir.resolve("loud");
		// The script writes 200000 bytes to stdout before one stderr line; only the stderr text
		// appears in the expected result, and the 30 second timeout fails the test if the large
		// stdout keeps the command from finishing.
		Files.writeString(loud, "#!/bin/sh\nhead -c 200000 /dev/zero\necho err >&2\n");
		loud.toFile().setExecutable(true);
		assertEquals("\n\nerr\n\n\n", VSignal.exeCmd(loud.toString()));
	}
}
