/*
 * Installs this object as the JVM handler for INT, TERM, HUP, USR2 and CONT on systems that are
 * not Windows, and turns those signals into exit, wake-up or short-lived processing-status
 * changes. init records the JVM's own PID and calls the base class's scheduleAtFixedRate(100).
 * process blocks in signalWait until handle receives INT and calls notifyAll on the same monitor.
 * The static helpers run ps, netstat, kill, bash or a given command as child processes and return
 * a parsed PID, a success flag or collected output text.
 */
package com.evronor.util;

import com.evronor.vim.VIMData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;

public class VSignal extends VProcThrd implements sun.misc.SignalHandler {
	private boolean running = true;
	private int sigId = 0;
	/**
	 * Stays -1 until init stores the JVM's PID.
	 */
	private int procId = -1;

	public VSignal() {
		try {
			// Handlers are registered as soon as the object is built, so creating one instance, as
			// main does, is enough; errors are logged and not thrown.
			this.setupHandler();
		} catch (Exception ex) {
			VNXLog.error(ex.getMessage());
		}
	}

	private void setupHandler() throws Exception {
		if (VUtil.getOSType() != VIMData.OS_WINDOWS) {
			this.handleSignal("INT"); // sig=2
			this.handleSignal("TERM"); // sig=15
			this.handleSignal("HUP");
			this.handleSignal("USR2");
			this.handleSignal("CONT");
		} else {
			VNXLog.info("signal handler is disable on:"
					+ System.getProperty("os.name"));
		}
	}

	public void handleSignal(String signalName) throws Exception {
		try {
			// The Signal constructor rejects names this OS does not know; handleSignal catches
			// that itself, so setupHandler still registers the remaining signals.
			sun.misc.Signal sig = new sun.misc.Signal(signalName);
			VNXLog.info("handling signal [" + signalName + "]:" + sig.getNumber());
			sun.misc.Signal.handle(sig, this);
		} catch (Exception ex) {
			VNXLog.error(ex.getMessage());
		}
	}

	@Override
	synchronized public void handle(sun.misc.Signal signal) {
		// The method is synchronized so that INT's notifyAll holds the monitor signalWait waits
		// on. The 2000 ms sleeps below keep that monitor, so a second signal delivered meanwhile
		// blocks until the first finishes.
		try {
			VNXLog.info("handle Signal: name = " + signal.getName()
					+ ", number = " + signal.getNumber());

			if (signal.getName().equals("TERM")) {
				VNXLog.info("system is exsiting now");
				// An exit code of -1 shows up as status 255 on POSIX systems.
				System.exit(-1);
			} else if (signal.getName().equals("INT")) {
				notifyAll();
			} else if (signal.getName().equals("USR2")) {
				// RELOAD stays set for about two seconds, then the status returns to RUNNING; HUP
				// and CONT below follow the same pattern.
				this.setProcessingStatus(VIMData.PROC_RELOAD);
				Thread.sleep(2000);
				this.setProcessingStatus(VIMData.PROC_RUNNING);
			} else if (signal.getName().equals("HUP")) {
				this.setProcessingStatus(VIMData.PROC_HANGUP);
				Thread.sleep(2000);
				this.setProcessingStatus(VIMData.PROC_RUNNING);
			} else if (signal.getName().equals("CONT")) {
				this.setProcessingStatus(VIMData.PROC_CONTINUE);
				Thread.sleep(2000);
				this.setProcessingStatus(VIMData.PROC_RUNNING);
			}
		} catch (Exception ex) {
			VNXLog.error(ex.getMessage());
		}
	}

	public void setRunningStatus(boolean status) {
		this.running = status;
	}

	public boolean getRunningStatus() {
		return this.running;
	}

	public boolean cleanUp() {
		System.out.println("Cleaning up!");

		return true;
	}

	synchronized public void signalWait() {
		// wait releases the monitor and normally returns only after handle gets INT; an interrupt
		// is logged and the method returns anyway.
		try {
			// wait there. go home exit form here.
			wait();
		} catch (Exception ex) {
			VNXLog.error(ex.getMessage());
		}
	}

	public static int getPID(String processname) {
		if (processname == null || processname.isEmpty()) {
			return -1;
		}

		String line = null;
		String output = "";
		try {

			String cmd = "ps -ef";

			java.lang.Process proc = Runtime.getRuntime().exec(cmd);
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(
					proc.getInputStream()));
			while ((line = stdInput.readLine()) != null) {

				// The first line holding the name anywhere, arguments included, is used.
				if (line.indexOf(processname) != -1) {
					output = line;
					break;
				}

			}
			stdInput.close();
			proc.waitFor();
			// ps -ef puts the PID in the second column, so "root  1234  1 0 ..." splits into
			// ["root","1234",...] and gives 1234. With no match, "" splits to [""], whose length
			// is 1, so the result is -1.
			String[] pidLine = output.split(" {1,}");
			if (pidLine.length > 1) {
				return Integer.parseInt(pidLine[1]);
			} else {
				return -1;
			}

		} catch (Exception ex) {
			VNXLog.error(ex.getMessage());
		}

		return -1;
	}

	/**
	 * Takes the lines with an address ending in ":" and the port, so port 80 does not match 8080.
	 * The result is wrapped in blank lines, or "" is returned on failure.
	 */
	public static String checkCon(int port) {
		String line = null;
		String output = "";
		try {

			String cmd = "netstat -anp";

			java.lang.Process proc = Runtime.getRuntime().exec(cmd);
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(
					proc.getInputStream()));
			while ((line = stdInput.readLine()) != null) {
				if (line.matches(".*:" + port + "\\s.*"))
					output += line + "\n";
			}
			output = "\n\n" + output + "\n\n";
			return output;
		} catch (Exception ex) {
			VNXLog.error(ex.getMessage());
		}

		return "";
	}

	public static boolean sendSignal(int signal, String processName) {
		if (signal <= 0) {
			return false;
		}
		try {
			int pid = VSignal.getPID(processName);
			// -1 covers both a process that was not found and a failed ps call.
			if (pid == -1) {
				return false;
			}
			Process proc = Runtime.getRuntime().exec(
					"kill -s " + signal + " " + pid);
			proc.waitFor();
			// kill exits non-zero when the PID is gone or the signal is refused, and that is
			// reported as false.
			if (proc.exitValue() != 0) {
				return false;
			} else {
				return true;
			}

		} catch (Exception ex) {
			VNXLog.error(ex.getMessage());

		}

		return false;
	}

	@Override
	public void init() {
		try {
			// The runtime name is commonly "pid@hostname", and getThisProcId takes the part before
			// '@'.
			this.procId = this.getThisProcId();
			this.scheduleAtFixedRate(100);
		} catch (Exception ex) {
			VNXLog.error(ex.getMessage());
		}
	}

	@Override
	public void process() {
		signalWait();
	}

	public int getThisProcId() {
		String runtimeName = ManagementFactory.getRuntimeMXBean().getName();
		// split result to receive the PID as array of strings
		return Integer.parseInt(runtimeName.split("@")[0]);
	}

	public int getProcId() {
		return this.procId;
	}
	public static boolean startModule(String moduleName){
		try{
			java.lang.Process proc = null;

			String exeFile="";
			if(moduleName == null || moduleName.isEmpty()){
				return false;
			}
			
			//to start linux server: nohup java -jar <module>.jar > /dev/null &
			
			if(VUtil.getOSType()==VIMData.OS_LINUX){
				// On other non-Windows systems exeFile stays empty, and bash is given an empty
				// command.
				exeFile = "nohup java -jar "+moduleName +" > /dev/null &";
			}
			


			if(VUtil.getOSType() != VIMData.OS_WINDOWS){
				// bash -c is used so that the redirection and the trailing '&' are interpreted.
				// true is returned once the shell starts, without waiting for the jar.
				ProcessBuilder pb = new ProcessBuilder("bash", "-c", exeFile);
				pb.redirectErrorStream(true);
				proc = pb.start();
			}else{
				
				System.out.println("can not excute command");
				return false;
			}

			return true;
		}catch(Exception ex){
			VNXLog.error(ex.getMessage());

		}
		return false;
	}
	public static String startModule2(String moduleName) {
		String line = null;
		String output = "";
		try {
			// in the background with no shell; its output is discarded, so nothing here waits on it
			java.lang.Process proc = new ProcessBuilder("nohup", "java", "-jar", moduleName)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(
					proc.getErrorStream()));
			while ((line = stdInput.readLine()) != null) {
				output += line + "\n";
			}
			output = "\n\n" + output + "\n\n";
			return output;
		} catch (Exception ex) {
			VNXLog.error(ex.getMessage());
		}

		return "";
	}
	/**
	 * Runtime.exec splits the command on whitespace and runs it without a shell, so variables,
	 * redirection and '&' are not interpreted. Stdout is drained and dropped; stderr is read until
	 * the process closes it.
	 */
	public static String exeCmd(String command) {
		String line = null;
		String output = "";
		try {
			java.lang.Process proc = Runtime.getRuntime().exec(command);
			VUtil.drain(proc.getInputStream());
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(
					proc.getErrorStream()));
			// Reading ends when the child closes stderr, which normally happens when it exits.
			while ((line = stdInput.readLine()) != null) {
				output += line + "\n";
			}
			output = "\n\n" + output + "\n\n";
			return output;
		} catch (Exception ex) {
			VNXLog.error(ex.getMessage());
		}

		return "";
	}

	public static void main(String[] args) {
		String homeDirVCGW = System.getenv("VCGW_HOME");
		System.out.println("current VCGW_HOME:" + homeDirVCGW);
		new VSignal();
		
		// The VSignal created above has already installed its handlers before the script starts.
		// exeCmd's returned stderr text is not used here.
		String script = homeDirVCGW + "/etc/vcgwstart"; //start vcgw
				VSignal.exeCmd(script);

	}
}
