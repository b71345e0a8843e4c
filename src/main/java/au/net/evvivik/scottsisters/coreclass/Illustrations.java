package au.net.evvivik.scottsisters.coreclass;

import java.util.ArrayList;

/**
 * The Class Illustrations.
 */
public class Illustrations {


	/** The id. */
	public int id;

	/** The amsRef. */
	public int amsRef;

	/** The illustrator. */
	public String illustrator;

	/** The paintingInfo. */
	public String paintingInfo;

	/** The reference. */
	public String reference;

	/**
	 * Raw image URL; rawImageWidth and rawImageHeight give its size.
	 */
	public String rawImageUrl;

	/** The image url. */
	public String imageUrl;

	public String size_640_640_ImageUrl;

	public String size_100_100_ImageUrl;

	public String bannerUrl;

	public String size_620_300_BannerUrl;
	
	/**
	 * Boxed Booleans may be null when a value is absent, so unboxing them can throw.
	 */
	public Boolean earlyPainting;

	/** The external web link. */
	public String externalWebLink;

	/** The created at. */
	public String createdAt;

	/** The updated at. */
	public String updatedAt;

	public int rawImageHeight;

	public int rawImageWidth;

	/**
	 * Id of the next illustration in sequence.
	 */
	public int nextId;

	public Boolean featured;

	public String summary;

	public ArrayList<Creatures> creaturesList;
}
