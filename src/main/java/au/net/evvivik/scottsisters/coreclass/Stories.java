/*
 * Data holder for one story: its title, caption, content, banner URLs, timestamps and its ordered
 * list of StorySections.
 */
package au.net.evvivik.scottsisters.coreclass;

import java.util.ArrayList;

public class Stories {
	public int id;
	public String title;
	public String caption;
	public String createdAt;
	public String updatedAt;
	public ArrayList<StorySections> storySections;
	public String content;
	public String bannerUrl;
	public String size_620_300_bannerUrl;
}
