/*
 * Loads an agent's recordings for one month from the IRecordRecording_Details table into
 * m_recDetails, using a pooled DataSource that the constructor looks up through JNDI. Each call of
 * getAgentRecording opens its own connection and reads every row whose start and end both fall in
 * the given year and month. It turns each row into a beanVideoRecordDetails. Rows that share a
 * request number but hold different media types are merged into one entry marked "both". Entries
 * pile up in the public vector across calls, since it is never cleared, and callers read the
 * vector because the returned string is always empty.
 */
package jalroRio.VideoReports;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;


public class beanVideoAgentRecording
{
   //connections come from a DB connection pool
   private Connection conn;
   /**
    * Set once by the constructor and stays null if the lookup throws; every later getConnection
    * call goes through it.
    */
   private DataSource m_ds = null;

   /**
    * Raw vector of beanVideoRecordDetails in result-set order, holding one entry per request
    * number and media pairing.
    */
   public Vector m_recDetails = new Vector();
   public beanVideoAgentRecording() //constructor
   {
      try
      {
         Context ctx = new InitialContext();
         Context env = (Context)ctx.lookup("java:comp/env");      //get CONNECTION POOL
         if (env == null)
         throw new Exception("Boom - No Context");

         m_ds = (DataSource)env.lookup("jdbc/aheevaccs");
         if(m_ds != null) System.out.println("Got Context");
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   public static void main(String[] args)
   {
      new beanVideoAgentRecording();
   }



   /**
    * Stores a fresh pooled connection in conn; an SQLException is printed and leaves conn as it
    * was.
    */
   private void openConnection()
   {
      try
      {
         if (m_ds == null)
            System.out.println("Oups! No context");
         else
            System.out.println("Yeah! Context ok");
         conn = m_ds.getConnection();
         System.out.println("Connection to SQL DB successfull");
      }
      catch (SQLException e)
      {
         e.printStackTrace();
      }

   }



   public String getAgentRecording(String agent_id, String month, String year, String startTime, String endTime)
   {
      // Pads a one-digit month so the bound value matches the two-digit %m of DATE_FORMAT, so
      // month "3" is bound as year followed by ":03".
      if(month.length() == 1) month = "0" + month;

      int day = 0;
      PreparedStatement stmt = null;
      ResultSet rs = null;

      String results = "";
      beanVideoRecordDetails myDetails = null;

      try
      {
           conn = m_ds.getConnection();  //get a connection

           String sql = " SELECT ANI, DNIS, EVALUATIONID, TYPE, DATA, " ;
           sql += " REQUESTNUMBER, AUDIOID, VIDEOID, FILEPATH, DETAILSID, " ;
           sql += " STARTTIME as ST, " ;
           sql += " ENDTIME as ET ";

           sql += " from IRecordRecording_Details where AGENTID = ?";

           // Both STARTTIME and ENDTIME must lie in the requested year:month, so a recording that
           // crosses into the next month is not returned.
           sql  +=  " AND DATE_FORMAT(STARTTIME,'%Y:%m') = ? AND DATE_FORMAT(ENDTIME,'%Y:%m') = ?";

          System.out.println("\n" + sql);

           stmt = conn.prepareStatement(sql);
           stmt.setString(1, agent_id);
           stmt.setString(2, year + ":" + month);
           stmt.setString(3, year + ":" + month);
           rs = stmt.executeQuery();


          while ( rs.next() )           //one recording per row
          {
             System.out.println("Debut while -- this.m_recDetails.size()= " + this.m_recDetails.size());
             myDetails = new beanVideoRecordDetails();

             String start = rs.getString("ST");
             String end =rs.getString("ET");


             myDetails.agent_id = agent_id;
             // Characters 8 and 9 of a value shaped yyyy-MM-dd HH:mm:ss are the day; when
             // STARTTIME is null, the day from the previous row is kept.
             if (start != null) day = Integer.parseInt(start.substring(8, 10));   //day of STARTTIME, "yyyy-MM-dd ..."
             myDetails.dayInMonth = day;


             if( (start!=null))   myDetails.recStartTime = start;

             if(( end != null))   myDetails.recEndTime = end;


              if(rs.getString("ANI")!= null)  myDetails.ANI = rs.getString("ANI");
              if(rs.getString("DETAILSID")!= null)  myDetails.detailsId = Integer.toString(rs.getInt("DETAILSID"));
              if(rs.getString("DNIS")!= null)  myDetails.DNIS = rs.getString("DNIS");
              if(rs.getString("AUDIOID")!= null)  myDetails.audioid = rs.getString("AUDIOID");
              if(rs.getString("VIDEOID")!= null)  myDetails.videoid = rs.getString("VIDEOID");
              if(rs.getString("EVALUATIONID")!= null)  myDetails.evaluationid = rs.getString("EVALUATIONID");
              if(rs.getString("FILEPATH")!= null)  myDetails.filepath = rs.getString("FILEPATH");
              if(rs.getString("TYPE")!= null)  myDetails.recType = rs.getString("TYPE");
              if(rs.getString("DATA")!= null)  myDetails.data = rs.getString("DATA");
              if(rs.getString("REQUESTNUMBER")!= null)  myDetails.req_num = rs.getString("REQUESTNUMBER");
              // An existing entry with the same request number takes this row's media id when the
              // types differ and the entry is not already "both". For example, a "video" row with
              // request 7 is added; an "audio" row with request 7 then copies its audioid into
              // that entry and marks it "both". A third row with request 7 finds "both" and is
              // added as a new entry, and so is a row whose type equals the entry's.
              boolean exist = false;
              System.out.println("Begening of the murging ");

              for(int inc = 0 ; inc < this.m_recDetails.size(); inc++)
              {
                 beanVideoRecordDetails tmpRecDetails = (beanVideoRecordDetails) m_recDetails.elementAt(inc);
                System.out.println("compare[" + tmpRecDetails.req_num + "] to [" +  myDetails.req_num + "]");

                 // Fields default to empty strings, so rows with a null REQUESTNUMBER all compare
                 // equal to one another.
                 if(tmpRecDetails.req_num.compareTo(myDetails.req_num) == 0)
                 {
                    if((myDetails.recType.compareTo(tmpRecDetails.recType)) != 0 && (tmpRecDetails.recType.compareTo("both") != 0))
                    {
                       System.out.println("comparasion egal"); //merge audio & video
                       // Any type other than "audio" is treated as video and contributes its
                       // videoid.
                       if(myDetails.recType.compareTo("audio") == 0)
                       {
                          System.out.println("insert audio");
                          tmpRecDetails.audioid = myDetails.audioid;
                       }
                       else
                       {
                          tmpRecDetails.videoid = myDetails.videoid;
                          System.out.println("insert video");
                       }
                       tmpRecDetails.recType = "both";
                       exist = true;
                    }
                 }
              }
              if (!exist)
              {
                 this.m_recDetails.add(myDetails);
              }


              System.out.println("\n Start time.." + start + "..End time.." + end + "..Audioid.." + myDetails.audioid + "..Videoid.." + myDetails.videoid + "..RecType.." + myDetails.recType + "Detailsid : [" + myDetails.detailsId +"]  Request Number[" + myDetails.req_num +"]");
           }

           //cleanup
           rs.close();
           stmt.close();
           conn.close();
      }  //try

      catch (SQLException e) {
         // Failures while closing are ignored so the original SQLException is still printed.
         try
           {
              if (stmt != null) stmt.close();
              conn.close();
           }
           catch (Exception e2) { ; }
           e.printStackTrace();   //Print detailed error information
      }

      return results;
   }

}
