package com.evronor.util;

/**
 * Prints the prompt on construction. While running, it repeatedly backspaces and prints '*' about
 * every millisecond.
 */
class VMaskingThread extends Thread {

	private volatile boolean masking = true;

	private char echochar = '*';

	public VMaskingThread(String prompt) {
		System.out.print(prompt);
	}

	@Override
	public void run() {

		int priority = Thread.currentThread().getPriority();
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

		try {
			// Set at construction, so a stopMasking call made before run starts is kept.
			while (masking) {
				System.out.print("\010" + echochar);
				try {
					Thread.currentThread().sleep(1);
				} catch (InterruptedException iex) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		} finally { // restore the original priority
			Thread.currentThread().setPriority(priority);
		}

	}

	public void stopMasking() {
		this.masking = false;
	}
}
