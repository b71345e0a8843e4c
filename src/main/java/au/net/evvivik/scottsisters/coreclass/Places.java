package au.net.evvivik.scottsisters.coreclass;

import java.util.ArrayList;

/**
 * The Class Places.
 */
public class Places {
	
	/** The id. */
	public int id;
	
	/** The title. */

	public String title;
	
	/** The caption. */

	public String caption;
	
	/** The content. */

	public String content;
	
	/** The created at. */

	public String createdAt;
	
	/** The updated at. */

	public String updatedAt;
	
	/**
	 * Banner image and its 620 by 300 rendition.
	 */
	public String bannerUrl;
	
	public String size_620_300_bannerUrl; 

	public ArrayList<PlaceSections> placeSections;
}
