package au.net.evvivik.scottsisters.coreclass;

/**
 * The Class PlaceSections.
 */
public class PlaceSections {
	
	/** The id. */
	public int id;
	
	/** The title. */
	public String title;
	
	/** The image url. */
	public String imageUrl;
	
	/**
	 * Image renditions at 100 and 640 pixels square.
	 */
	public String size_100_100_imageUrl;
	
	public String size_640_640_imageUrl;
	
	/** The content. */
	public String content;
	
	/** The created at. */
	public String createdAt;
	
	/** The updated at. */
	public String updatedAt;
	
	/** The position. */
	public int position;
	
	/** The places. */
	public Places places;

	/** The history id. */
	public int historyId;
}
