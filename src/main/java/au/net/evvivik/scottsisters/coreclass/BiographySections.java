/*
 * Data holder for one biography section, with image URLs in three forms, an ordering position,
 * timestamps, and a link to its parent by both biographyId and a Biographies reference.
 */
package au.net.evvivik.scottsisters.coreclass;

public class BiographySections {
	public int id;
	
	public String imageUrl;
	
	public String size_100_100_imageUrl;
	
	public String size_640_640_imageUrl;
	
	public String createdAt;
	
	public String updatedAt;
	
	public int position;
	
	public int biographyId;
	
	public Biographies biographies;
	
}
