/*
 * Checks three thread classes: VProcThrd calling process at a fixed rate until stopped, VHidden
 * writing bytes only once it has a stream, and VMaskingThread printing a prompt and then masking
 * on stdout. Each test times its checks with sleeps, so the bounds are loose.
 */
package com.evronor.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.junit.jupiter.api.Test;

/** VProcThrd, VHidden, VMaskingThread. */
class ThreadsTest {

	@Test
	void procThrdRunsProcessAtItsRateUntilStopped() throws Exception {
		AtomicInteger calls = new AtomicInteger();
		VProcThrd thrd = new VProcThrd() {
			public void process() {
				calls.incrementAndGet();
			}
		};
		// A 10 ms period over about 300 ms gives about 30 calls; the bounds 5 and 60 allow for
		// scheduling slack.
		thrd.scheduleAtFixedRate(10);
		thrd.start();
		Thread.sleep(300);
		thrd.stop();
		// A call already under way may still finish after stop, so the count is taken 50 ms later
		// and must then not grow during the next 100 ms.
		Thread.sleep(50);
		int stopped = calls.get();
		assertTrue(stopped > 5 && stopped < 60, "calls: " + stopped);
		Thread.sleep(100);
		assertEquals(stopped, calls.get());
	}

	@Test
	void procThrdKeepsItsRateWhenProcessTakesMostOfThePeriod() throws Exception {
		AtomicInteger calls = new AtomicInteger();
		VProcThrd thrd = new VProcThrd() {
			public void process() {
				calls.incrementAndGet();
				// Each call takes 12 ms of the 20 ms period, so the rate holds only if the time
				// spent in process does not stretch the period.
				LockSupport.parkNanos(12000000L);
			}
		};
		thrd.scheduleAtFixedRate(20);
		long begin = System.nanoTime();
		thrd.start();
		Thread.sleep(600);
		// Elapsed time in 20 ms periods, e.g. 600 ms gives 30, so at least 26 calls are needed to
		// pass 0.85.
		double periods = (System.nanoTime() - begin) / 20000000.0;
		thrd.stop();
		double ratio = calls.get() / periods;
		assertTrue(ratio > 0.85, "calls per period: " + ratio);
	}

	@Test
	void hiddenWritesItsByteOnlyOnceAStreamIsSet() throws Exception {
		VHidden hidden = new VHidden();
		hidden.init();
		hidden.start();
		Thread.sleep(50);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Nothing is written before this point because no stream is set, so every byte in the
		// buffer comes after it.
		hidden.setDataOut(new DataOutputStream(out));
		Thread.sleep(100);
		hidden.stop();
		byte[] written = out.toByteArray();
		assertTrue(written.length > 0);
		for (byte b : written) {
			assertEquals(0xa, b);
		}
	}

	@Test
	void maskingThreadPrintsPromptThenMasks() throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush so each print reaches the buffer; the original stdout is restored in finally.
		System.setOut(new PrintStream(out, true));
		try {
			VMaskingThread masking = new VMaskingThread("password:");
			masking.start();
			Thread.sleep(50);
			masking.stopMasking();
			masking.join(1000);
		} finally {
			System.setOut(stdout);
		}
		String text = out.toString();
		// \010 is backspace: the prompt is followed by backspace and star pairs.
		assertTrue(text.startsWith("password:\010*\010*"), text);
	}
}
