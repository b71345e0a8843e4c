/*
 * Data holder for one event section, with image URLs in three forms, an ordering position,
 * currentEventId, and a reference back to its WhatsOn.
 */
package au.net.evvivik.scottsisters.coreclass;

public class WhatsOnSections {
	public int id;
	public String imageUrl;
	public String size_100_100_imageUrl;
	public String size_640_640_imageUrl;
	public int currentEventId;
	public String createdAt;
	public String updatedAt;
	public int position;
	public WhatsOn whatsOn;
}
