package au.net.evvivik.scottsisters.coreclass;

import java.util.ArrayList;

/*******************************************
 * The Class ScientificNames.
 ********************************************/
public class ScientificNames {

	/** The common name. */
	public String commonName;

	/** The scientific names. */
	public String scientificNames;

	/** The respective illustrations. */
	public ArrayList<Illustrations> respectiveIllustrations;
}
