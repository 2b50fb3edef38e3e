package pr.lib.prapp;

/**
 * One image of the device's gallery: its file path, and whether the picker has it selected.
 */
public class PRImageData
{
	public String mFilePath = null;
	public boolean mbSelected = false;
}
