package au.net.evvivik.scottsisters.coreclass;

/**
 * The Class Biographies.
 */
public class Biographies {
	
	/** The id. */
	public int id;
	
	/** The title. */
	public String title;
	
	/**
	 * Life details and banner images of one biography.
	 */
	public String name;
	
	public String bornAt;
	
	public String diedAt;
	
	public String bannerUrl;
	
	/**
	 * The 620 by 300 rendition of the banner.
	 */
	public String size_620_300_bannerUrl;
	
	public String birthplace;
	
	/** The content. */
	public String content;
	
	/** The created at. */
	public String createdAt;
	
	/** The updated at. */
	public String updatedAt;
	
	public int position;
	
	public BiographySections biographyDetails;
}
