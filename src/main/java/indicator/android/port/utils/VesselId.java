/*
 * Holds one record of ten strings and an int id as plain fields with getters and setters, none of
 * which check or convert values. The eleven-argument constructor sets every field. The
 * ten-argument one sets all the strings but leaves keyID at 0. The no-argument one leaves the
 * strings null and keyID at 0, so the record must be filled through the setters.
 */
package indicator.android.port.utils;

public class VesselId
{
/**
 * Each string field is stored exactly as passed, including null, and its getter returns it as is.
 */
private String keyCID;
   private String keyVID;
   private String keyPORTNAME;
   private String keyVNAME;
   private String keyVNO;
   private String keyETA;
   private String keyETD;
   private String keyRNO;
   private String keyIMGNO;
   private String keyCUTOFF;
   /**
    * Only the eleven-argument constructor and setKeyID write this field. Otherwise it stays 0, so
    * a 0 here cannot be told apart from a record that was never given an id.
    */
   private int keyID;
	
   public VesselId(int keyID,String keyCID, String keyVID, String keyPORTNAME,
	 String keyVNAME, String keyVNO, String keyETA, String keyETD,String keyRNO, String keyIMGNO, String keyCUTOFF)
      {
	    // Same as the implicit call to Object's constructor, with no other setup.
	    super();
	    this.keyID = keyID;
	  	this.keyCID = keyCID;
	  	this.keyVID = keyVID;
	  	this.keyPORTNAME = keyPORTNAME;
	  	this.keyVNAME = keyVNAME;
	  	this.keyVNO = keyVNO;
	  	this.keyETA = keyETA;
	  	this.keyETD = keyETD;
	  	this.keyRNO = keyRNO;
	  	this.keyIMGNO = keyIMGNO;
	  	this.keyCUTOFF = keyCUTOFF;

     }	
   
   /**
    * Takes the same strings in the same order as the constructor above, without the leading id.
    */
   public VesselId( String keyCID, String keyVID, String keyPORTNAME,
			 String keyVNAME, String keyVNO, String keyETA, String keyETD,String keyRNO, String keyIMGNO, String keyCUTOFF)
	      {
		   
		  	this.keyCID = keyCID;
		  	this.keyVID = keyVID;
		  	this.keyPORTNAME = keyPORTNAME;
		  	this.keyVNAME = keyVNAME;
		  	this.keyVNO = keyVNO;
		  	this.keyETA = keyETA;
		  	this.keyETD = keyETD;
		  	this.keyRNO = keyRNO;
		  	this.keyIMGNO = keyIMGNO;
		  	this.keyCUTOFF = keyCUTOFF;

	     }	
   /**
    * Leaves all ten strings null and keyID at 0 until the setters run.
    */
   public VesselId()
   
   {
	   super();
   }
 public int getKeyID()
 {
	return keyID;
}

 public void setKeyID(int keyID)
{
	this.keyID = keyID;
}

 public String getKeyCID() 
 {
    return keyCID;
 }
   public void setKeyCID( String keyCID)
   {
      this.keyCID = keyCID;
   }
   
   public String getKeyVID() 
  {
     return keyVID;
  }
    public void setKeyVID(String keyVID)
     {
       this.keyVID = keyVID;
     }
    
    public String getKeyPORTNAME() 
    {
       return keyPORTNAME;
    }
      public void setKeyPORTNAME(String keyPORTNAME)
       {
         this.keyPORTNAME = keyPORTNAME;
       }
      
      public String getKeyVNAME() 
      {
         return keyVNAME;
      }
        public void setKeyVNAME(String keyVNAME)
         {
           this.keyVNAME = keyVNAME;
         }
        
        public String getKeyVNO() 
        {
           return keyVNO;
        }
          public void setKeyVNO(String keyVNO)
           {
             this.keyVNO = keyVNO;
           }
          
          public String getKeyETA() 
          {
             return keyETA;
          }
            public void setKeyETA(String keyETA)
             {
               this.keyETA = keyETA;
             }
            
            public String getKeyETD() 
            {
               return keyETD;
            }
              public void setKeyETD(String keyETD)
               {
                 this.keyETD = keyETD;
               }
              
              public String getKeyRNO() 
              {
                 return keyRNO;
              }
                public void setKeyRNO(String keyRNO)
                 {
                   this.keyRNO = keyRNO;
                 }
                public String getKeyIMGNO() 
                {
                   return keyIMGNO;
                }
                  public void setKeyIMGNO( String keyIMGNO)
                   {
                     this.keyIMGNO = keyIMGNO;
                   }

                  /**
                   * Returns null if neither a full constructor nor setKeyCUTOFF has supplied a
                   * value.
                   */
                  public String getKeyCUTOFF() 
              {
                 return keyCUTOFF;
              }
                public void setKeyCUTOFF(String keyCUTOFF)
                 {
                   this.keyCUTOFF = keyCUTOFF;
                 }

}
