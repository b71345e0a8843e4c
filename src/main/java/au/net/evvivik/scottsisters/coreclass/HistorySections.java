/*
 * Data holder for one history section: a title, content, image URLs in three forms, an ordering
 * position, timestamps, and a link to its parent by historyId and by a Histories reference.
 */
package au.net.evvivik.scottsisters.coreclass;

public class HistorySections {
	
	public int id;
	
	public String title;
	
	public String imageUrl;
	
	public String size_100_100_imageUrl;
	
	public String size_640_640_imageUrl;
	
	public String content;
	
	public String createdAt;
	
	public String updatedAt;
	
	public int position;
	
	public Histories histories;

	public int historyId;
}
