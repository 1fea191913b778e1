/*
 * Turns an answer into a code: matching answers give 999 for catchable animal types, else 888;
 * 2222 gives 888; others 777.
 */
package com.vallalia.catchanimals.arcade;

public final class OutcomeCalculator {
	
	public static int calculateOutcome(final int animalId, final int answer, final int correctAnswer) {

		// a matching answer is treated as 1111
		int finalAnswer = answer;
		if (answer == correctAnswer) {
			finalAnswer = 1111;
		}
		
		// A raw answer of 1111 also takes the match branch.
		switch (finalAnswer) {
		case 1111:
			if (AnimalStats.isCatchable(animalId)) {
				return 999;
			}
			return 888;
			
			
		case 2222:
			return 888;
			
		default:
			return 777;
		}
		
	}

}
