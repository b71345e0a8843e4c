/*
 * Data holder for one story section, with image URLs in three forms, an ordering position, a
 * historyId, and a reference back to its Stories.
 */
package au.net.evvivik.scottsisters.coreclass;

public class StorySections {
	public int id;
	public String title;
	public String content;
	public int historyId;
	public String imageUrl;
	public String size_100_100_imageUrl;
	public String size_640_640_imageUrl;
	public String createdAt;
	public String updatedAt;
	public Stories stories;
	public int position;
}
