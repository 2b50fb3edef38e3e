package pr.entertainment.difficultquestion;

/**
 * One question row: its text, whether it has an image (0 = none) and its answer.
 */
public class BodyData {
	public String sBody = null;
	public int nImg = 0;
	public String sDam = null;
}
