/*
 * Holds one multiple-choice row and splits its raw question text into up to five option strings
 * plus a zero-based answer index. setQuestion fills item1 to item5 and nAnwser from the question
 * text and answer letter; id, status and title are assigned directly by the loader.
 */
package me.zalrira.kaixin.data;

/**
 * 通用的成语、名人、骗局类
 * */
public class BeanQuestion {
	public int id;
	public int status;
	public String title;
	public String item1;
	public String item2;
	public String item3;
	public String item4;
	public String item5;
	public String answer;	
	public String time;

	public int nItem;
	/**
	 * Zero-based index of the correct option, 0 for A through 4 for E, or -1 when the answer is
	 * missing or out of range.
	 */
	public int nAnwser;
	
	/**
	 * 题目：
	 * A. xxx
	 * B. xxx
	 * C. xxx
	 * D. xxx
	 * E. xxx
	 * 
	 * 答案：
	 * A
	 * 
	 * */
	public void setQuestion(String strQuestion, String strAnwser) {
		nItem = 0;
		nAnwser = -1;

		if((null == strAnwser) || (strAnwser.length() < 1)) {
			return ;
		}

		// Subtracting 65, the code of 'A', maps "C" to 2; a lowercase "c" gives 34 and is rejected
		// below.
		nAnwser = strAnwser.charAt(0) - 65;
		if((nAnwser < 0) || (nAnwser > 4)) {
			nAnwser = -1;
			return;
		}
		if(null == strQuestion) {
			return ;
		}

		int nPosA = strQuestion.indexOf("A.");
		if(nPosA < 0) {
			return ;
		}
		
		int nPosB = strQuestion.indexOf("B.");
		if(nPosB < 0) {
			// When the next label is absent, the current option takes the rest of the text and the
			// later items keep whatever they held before.
			item1 = strQuestion.substring(nPosA, strQuestion.length());
			return ;
		}
		// Each option runs from its own label up to the next one, label included: for "A.x B.y",
		// item1 is "A.x " and item2 is "B.y".
		item1 = strQuestion.substring(nPosA, nPosB);
		
		int nPosC = strQuestion.indexOf("C.");
		if(nPosC < 0) {
			item2 = strQuestion.substring(nPosB, strQuestion.length());
			return ;
		}
		item2 = strQuestion.substring(nPosB, nPosC);
		
		int nPosD = strQuestion.indexOf("D.");
		if(nPosD < 0) {
			item3 = strQuestion.substring(nPosC, strQuestion.length());
			return ;
		}
		item3 = strQuestion.substring(nPosC, nPosD);
		
		int nPosE = strQuestion.indexOf("E.");
		if(nPosE < 0) {
			item4 = strQuestion.substring(nPosD, strQuestion.length());
			return ;
		}
		item4 = strQuestion.substring(nPosD, nPosE);
		
		int nPosF = strQuestion.indexOf("F.");
		if(nPosF < 0) {
			item5 = strQuestion.substring(nPosE, strQuestion.length());
		}
		else {
			item5 = strQuestion.substring(nPosE, nPosF);
		}
	}
}
