package com.evronor.util;

import java.util.Random;

/**
 * Draws whole numbers from start to end, both included.
 */
public class VRandomRange {
	private int start;
	private int end;
	private Random random;

	public VRandomRange(int start, int end, Random random) {
		this.start = start;
		this.end = end;
		this.random = random;
	}

	public int getRndInt() {
		return start + random.nextInt(end - start + 1);
	}
}
