/*
 * Shows one person's biography: name, birth and death years, birth month and place, an
 * HTML-formatted description, and a banner picture downloaded in the background. The person comes
 * from the static PeopleListImages.biographyToSend, which must be set before this fragment is
 * created or resumed. The view is built once and reused on later onCreateView calls. GetImageTask
 * fetches the banner URL off the UI thread and draws it behind a gradient when done, and a button
 * opens the gallery web page in a browser.
 */
package au.net.evvivik.scottsisters.tabfragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.coreclass.Biographies;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormatSymbols;

public class BiographyDetailsView extends Fragment 
{
	TextView bannerContent,bannerTitle;
	ImageView mImageView;
	RelativeLayout peopleRelativeLayout;
	View rootView;
	Biographies biographyObj;
	Boolean mIsViewInited=false;
	
	public BiographyDetailsView(){		
		
	}
	
	/**
	 * Turns a 1-based month number into the default locale's full month name, so 7 reads
	 * getMonths()[6], which is July in English. Values below 1 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getMonth(int month) {
		return new DateFormatSymbols().getMonths()[month-1];
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{

		if(!mIsViewInited) {
            mIsViewInited = true;
		
			rootView=inflater.inflate(R.layout.people_biography_details, container, false);
			
			mImageView=(ImageView)rootView.findViewById(R.id.peoplebannerimage);
			bannerContent=(TextView)rootView.findViewById(R.id.peopleContent);
			bannerTitle=(TextView)rootView.findViewById(R.id.peoplebannerTitle);
			TextView yearTv=(TextView)rootView.findViewById(R.id.peopleDetailsYearTextView);
			TextView birthDateTv=(TextView)rootView.findViewById(R.id.birthDate);
			TextView birthPlaceTv=(TextView)rootView.findViewById(R.id.birthPlace);
			peopleRelativeLayout =(RelativeLayout) rootView.findViewById(R.id.peopleRelative);
			mImageView.setImageDrawable(getResources().getDrawable(R.drawable.image_gradient_large));
			
			
			Biographies biographyObj=PeopleListImages.biographyToSend;
			getActivity().getActionBar().setTitle(biographyObj.name);
			
			//get date string details from json and format it
			String bornAt=biographyObj.bornAt;
			// bornAt is read as yyyy-MM: characters 0 to 3 give the year and characters 5 to 6
			// give the month. A value with 07 at positions 5 and 6 yields 7 and then July. Shorter
			// strings throw StringIndexOutOfBoundsException, and non-digits throw
			// NumberFormatException.
			String year=bornAt.substring(0, 4);
			String month=bornAt.substring(5,7);
			month=getMonth(Integer.parseInt(month));

			// diedAt is read with the same layout, and only its year reaches the screen, in the
			// year range.
			String diedAt=biographyObj.diedAt;
			String diedYear=diedAt.substring(0, 4);
			String diedMonth=diedAt.substring(5, 7);
			diedMonth=getMonth(Integer.parseInt(diedMonth));
			//set bitmap
			try{
				// A new task is made each time the view is built. AsyncTask.execute throws
				// IllegalStateException if the same instance runs twice, and the catch only logs
				// it.
				GetImageTask imgTaskObj=new GetImageTask();
				imgTaskObj.execute(biographyObj.biographyDetails.size_640_640_imageUrl);
				
			}catch(IllegalStateException e){
				Log.e("Asynchronusimageloadingexception","Asynchronusimageloadingexception");
			}
			
			//set title
			String titleToFeed=year+"-"+diedYear;
			bannerTitle.setText(biographyObj.name);
			yearTv.setText(titleToFeed);
			
			String format="<font face=\"Arial\" size=\"6\"color=\"#a9a9a9\">"+"Birth date"+"</font>";
			//convert the birth date to the needed format and set it to the label
			String dob=format+"<br/>"+"<b>"+month.substring(0,3)+"  "+year+"</b>";
			birthDateTv.setText(Html.fromHtml(dob));
			
			//get and set birth place
			format="<font face=\"Arial\" size=\"6\"color=\"#a9a9a9\">"+"Birth place"+"</font>";
			String birthPlace=format+"<br/>"+"<b>"+biographyObj.birthplace+"</b>";
			birthPlaceTv.setText(Html.fromHtml(birthPlace));
			
			//set content/description band
			String description=biographyObj.content; 
			// Windows-style line breaks in the stored text become <br/> so Html.fromHtml keeps
			// them. Bare line breaks in HTML would collapse into spaces.
			description=description.replaceAll("\r\n","<br/>");
			bannerContent.setText(Html.fromHtml(description));

			
			//set the button
			Button moreButton=(Button) rootView.findViewById(R.id.peopleMuseumContactButton);
			moreButton.setText("More at Natural History Gallery");
			

			moreButton.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://gallery.example/Beauty-from-Nature-art-of-the-Scott-Sisters"));
					startActivity(browserIntent);
				}
				});
			
		}else{
			if (rootView.getParent() != null)
				((ViewGroup)rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

    // ******
    //Overriding onResume()
    // *******
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Re-reads the shared biography so the title comes back after another screen has changed
        // it.
        Biographies biographyObj=PeopleListImages.biographyToSend;
        getActivity().getActionBar().setTitle(biographyObj.name);
        
        
       			
    }
    
	/*-----------------------------------------------
  	|	Task to obtain and set image through process |
  	------------------------------------------------- */	
	class GetImageTask extends AsyncTask<String, int[], Bitmap> 
	{
		ProgressDialog dialog;
		public GetImageTask(){
			
		}

		@Override
		protected void onPreExecute(){

		}
		
	    protected Bitmap doInBackground(String... str) 
	    {
	    	
	    	String urlVal=null;
	    	Bitmap bitmap;
			// Only the last argument is kept, so passing several URLs downloads just the final
			// one.
			for (String url : str) {
	        	urlVal=url;
	        }
			
			try {
	            URL url = new URL(urlVal);
	            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	            connection.setDoInput(true);
	            connection.connect();
	            InputStream input = connection.getInputStream();
	           // decodeStream returns null for data it cannot decode, so the result can be null
	           // here as well as after an IOException.
	           bitmap = BitmapFactory.decodeStream(input);
	            input.close();
	            connection.disconnect();
	            
	        } catch (IOException e) {
	            e.printStackTrace();
	            bitmap = null;
	        }
			return bitmap; 
	    }
	    
	    protected void onPostExecute(Bitmap bitmapResult)
	    {
	    	super.onPostExecute(bitmapResult);
	    	
			// Runs on the UI thread after the download, also when the fragment was detached first.
			Drawable background = new BitmapDrawable(mImageView.getResources(), bitmapResult);
			// The downloaded bitmap becomes the background, and the gradient resource is set as
			// the image drawn over it.
			mImageView.setBackgroundDrawable(background);
			mImageView.setImageResource(R.drawable.gradient_shape_large);
	    }

	}/*-----------------------------------------------
   |	End of image task								|
   ------------------------------------------------- */	
	
  
  
}
