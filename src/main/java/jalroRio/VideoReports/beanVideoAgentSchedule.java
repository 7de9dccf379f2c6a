/*
 * Builds an agent's monthly calendar from two queries on one pooled DataSource.
 * getAgentWorkSchedule reads work-force rows joined from wfm_details and cfg_person, and
 * getAgentRecordingSchedule reads planned recordings from IRecordScheduleAgents. Both use the same
 * window, from the first of the month at startTime to the first of the next month at endTime, keep
 * only rows inside the requested hours, and sort by day and then by start time. Each row becomes a
 * beanVideoWorkScheduleDetails with an integer code in activity_type, grouped into one inner
 * Vector per day and appended to a public outer Vector that persists across calls. The returned
 * string is always empty; callers read the vectors.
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

 public class beanVideoAgentSchedule
 {
   //connections come from a DB connection pool
   private Connection conn;
   private Connection conn2;
   /**
    * Looked up once by the constructor and shared by both query methods; stays null if the lookup
    * throws.
    */
   private DataSource m_ds = null;
   private DataSource m_ds_irecord = null;


   /**
    * Outer vector holds one Vector per day that had rows, in day order; each inner vector holds
    * that day's beanVideoWorkScheduleDetails sorted by start time.
    */
   public Vector m_schedDailyDetails = new Vector(); //Vector for the agent schedule

   /**
    * Same layout as m_schedDailyDetails, filled by getAgentRecordingSchedule with codes 1001, 1002
    * or 1003.
    */
   public Vector m_schedDailyRecording = new Vector(); //Vector for the agent Monthly recording schedule

   public beanVideoAgentSchedule()
   {
      try
      {
         Context ctx = new InitialContext();
         Context env = (Context)ctx.lookup("java:comp/env");      //get CONNECTION POOL

         if (env == null)
            throw new Exception("Boom - No Context in beanAgentSchedule()");

         m_ds = (DataSource)env.lookup("jdbc/aheevaccs");

         if(m_ds != null) System.out.println("Got Context");
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Only constructs the bean, which performs the JNDI lookup and prints its outcome.
    */
   public static void main(String[] args)
   {
      new beanVideoAgentSchedule();
   }

   public String getAgentWorkSchedule(String agent_id, String month, String year, String startTime, String endTime)   //get agent's work schedule
   {

      System.out.println("\n agentID : " + agent_id + " Month: " + month + " year:" + year + " startTime:" + startTime
      + " endTime:" +endTime);

      // The month is not padded, so month "3" with startTime "08:00" yields the year followed by
      // "-3-01 08:00", and the database compares that string with end_time as it is.
      String tmpStartTime = year + "-" + month + "-01 " + startTime;
      System.out.println("tmpStartTime : " + tmpStartTime);

       // For month 5 this gives the first of month 6 at endTime. Integer.parseInt throws
       // NumberFormatException for a non-numeric month or year, which this method does not catch.
       String tmpEndTime = (Integer.parseInt(month) == 12) ? (Integer.parseInt(year)+1) + "-1-01 " + endTime : year + "-" + (Integer.parseInt(month)+1) + "-01 " + endTime;  //endTime one month later, January 1 of the next year for December
      System.out.println("tmpEndTime : " + tmpEndTime);

      int statVal = 0;
      int day = 0;

      PreparedStatement stmt = null;
      ResultSet rs = null;

      String results = "";

      Vector tmpVect = null;

      String stat = "";


      try
      {
         System.out.println("Avant la connection");
         if (m_ds == null)
            System.out.println("pas de context dans getAgentWorkSchedule()");
         else
           System.out.println("have context");

         conn = m_ds.getConnection();  //get a connection
         System.out.println("after connection");

           // The day column is the two-digit day of start_time, read back with getInt so that "07"
           // becomes 7.
           String sql = "SELECT DATE_FORMAT(start_time, '%H:%i') as ST, " +
                        "DATE_FORMAT(start_time,'%d') as day,"  +
                        " DATE_FORMAT(end_time,'%H:%i') as ET, " +
                        "ACTIVITY_TYPE"  +
                        " from wfm_details, cfg_person where " +
                        "cfg_person.LOGIN_ID = ?";

           // A row is kept when it overlaps the month window, its start hour is at or after the
           // requested start hour and its end hour is at or before the requested end hour,
           // compared as two-digit strings. The ORDER BY makes each day's rows consecutive, which
           // the grouping loop relies on.
           sql += " AND cfg_person.DBID = wfm_details.AGENT_DBID AND end_time > ?" +
                        " and wfm_details.start_time < ?" +
                        " and DATE_FORMAT(start_time, '%H') >= ?" +
                        " and DATE_FORMAT(end_time, '%H') <= ?" +
                        " ORDER BY DATE_FORMAT(start_time,'%d'), DATE_FORMAT(start_time,'%H:%i')";

         stmt = conn.prepareStatement(sql);
         System.out.println("create the statement");
           stmt.setString(1, agent_id);
           stmt.setString(2, tmpStartTime);
           stmt.setString(3, tmpEndTime);
           // substring(0,2) expects startTime and endTime to begin with a two-digit hour such as
           // "08:00"; a shorter string throws StringIndexOutOfBoundsException.
           stmt.setString(4, startTime.substring(0,2));
           stmt.setString(5, endTime.substring(0,2));

           System.out.println("\n" + sql);
           rs = stmt.executeQuery();

            while (rs.next()  )
            {
              String start = rs.getString("ST");
              String end =rs.getString("ET");
              stat = rs.getString("ACTIVITY_TYPE");
              statVal = 0;   //no value carried over from the previous row

              if(stat.equals("WORK"))
              {
                 statVal = 5;
              }
              else
              {
                 if(stat.equals("BREAK/MEAL"))
                 {
                    statVal = 3;
                 }
              }

              // day starts at 0 and %d never yields 0, so the first row always opens a vector;
              // because rows are sorted by day, each day gets one inner vector within a call.
              if( rs.getInt("day") != day )      //is it a new day? Create a new vector to add for this new days schedule
              {
                 day = rs.getInt("day");
                 tmpVect = new Vector();
                 this.m_schedDailyDetails.add(tmpVect);
              }


              beanVideoWorkScheduleDetails details = new beanVideoWorkScheduleDetails();

              details.agent_id = agent_id;
              details.startTime = start;
              details.endTime = end;
              details.activity_type = statVal;
              details.dayInMonth = day;


              // tmpVect is set by the first row, so it is non-null from then on.
              tmpVect.add(details);

              System.out.println("\n Start time.." + start + "..end time.." + end + "..Activity type.." + statVal + "..Day.." + day);
            }

           //cleanup
           rs.close();
           stmt.close();
           // Closed only on success; the catch block closes the statement and connection on the
           // failure path.
           conn.close();

      }  //try

      catch (SQLException e) {
         // Errors while closing are swallowed so that the original SQLException is still printed.
         try
           {
              if (stmt != null) stmt.close();
              conn.close();
           }
           catch (Exception e2) {
           }
           e.printStackTrace();   //Print detailed error information
      }

      return results;
   }

   /**
    * Uses the same window, hour filter and per-day grouping as getAgentWorkSchedule, applied to
    * IRecordScheduleAgents and filling m_schedDailyRecording.
    */
   public String getAgentRecordingSchedule(String agent_id, String month, String year, String startTime, String endTime)   //get agent's recording schedule
   {
      System.out.println("\n agentID : " + agent_id + " Month: " + month + " year:" + year + " startTime:" + startTime
      + " endTime:" +endTime);

      String tmpStartTime = year + "-" + month + "-01 " + startTime;
      System.out.println("tmpStartTime : " + tmpStartTime);

       String tmpEndTime = (Integer.parseInt(month) == 12) ? (Integer.parseInt(year)+1) + "-1-01 " + endTime : year + "-" + (Integer.parseInt(month)+1) + "-01 " + endTime;  //endTime one month later, January 1 of the next year for December
      System.out.println("tmpEndTime : " + tmpEndTime);

      int status=0;
      int day = 0;

      PreparedStatement stmt = null;
      ResultSet rs = null;

      String results = "";

      Vector tmpVect = null;

      String mediaRequested = "";

      try
      {
           System.out.println("Avant la connection");
           if (m_ds == null)
           System.out.println("pas de context dans getAgentRecordingSchedule()");
           else
           System.out.println("have context in getAgentRecordingSchedule()");


           conn = m_ds.getConnection();  //get a connection

           String sql =   " SELECT DATE_FORMAT(start_time,'%H:%i') as ST, " +
                          " DATE_FORMAT(start_time,'%d') as day," +
                          " DATE_FORMAT(end_time,'%H:%i') as ET, " +
                          " MediaRequested ";

           // AgentID is matched directly against agent_id, with no join to cfg_person as in the
           // work schedule query.
           sql += " from IRecordScheduleAgents where AgentID = ?";

          sql += " and end_time > ? and start_time < ?" +
                  " and DATE_FORMAT(start_time,'%H')>= ?" +
                  " and DATE_FORMAT(end_time,'%H')<= ?" +
                  " ORDER BY DATE_FORMAT(start_time,'%d'),DATE_FORMAT(start_time,'%H:%i')";

           stmt = conn.prepareStatement(sql);
           System.out.println("create the statement");
          stmt.setString(1, agent_id);
          stmt.setString(2, tmpStartTime);
          stmt.setString(3, tmpEndTime);
          stmt.setString(4, startTime.substring(0,2));
          stmt.setString(5, endTime.substring(0,2));

          System.out.println("sql for recording[" + sql + "]");
          rs = stmt.executeQuery();

          while ( rs.next() )           //one scheduled recording per row
          {
             String start = rs.getString("ST");
             String end =rs.getString("ET");

             mediaRequested = rs.getString("MediaRequested");

             // Because the constant comes first in equals, a null MediaRequested falls through to
             // 1003, as does any value other than VIDEO or AUDIO.
             if( "VIDEO".equals(mediaRequested))
             {
                status = 1002;
             }
             else if("AUDIO".equals(mediaRequested))
             {
                status = 1001;
             }
             else
             {
                status = 1003;
             }


             // Same grouping rule as the work schedule: a change of day starts a new inner vector,
             // which relies on the ORDER BY.
             if( rs.getInt("day") != day)      //it's a new day so we need a new vector
             {
                day = rs.getInt("day");
                tmpVect = new Vector();
                this.m_schedDailyRecording.add(tmpVect);
             }


             beanVideoWorkScheduleDetails details = new beanVideoWorkScheduleDetails();

             details.agent_id = agent_id;
             details.startTime = start;
             details.endTime = end;
             details.activity_type = status;
             details.dayInMonth = day;

             tmpVect.add(details);
             System.out.println("Information for the recording schedule Start time[" + start + "] end time[" +
             end + "] Activity type [" + status + "] Day [" + day + "]");

             System.out.println("recording schedule:  m_schedDetails.size()[" + tmpVect.size() + "] AND m_schedDailyRecording.size()[" + this.m_schedDailyRecording.size() + "]");
          }

         //cleanup
         System.out.println("CLOSING EVERYTHING");
         rs.close();
         stmt.close();
         conn.close();

         System.out.println("EVERYTHING CLOSED");
      }  //try

      catch (SQLException e) {
         // Unlike in the work schedule method, a failure while closing is printed before the
         // original error.
         try
         {
            if (stmt != null) stmt.close();
            conn.close();

         }
         catch (Exception e2) {
            e2.printStackTrace();
         }
         e.printStackTrace();   //Print detailed error information
      }

      System.out.println("RETURNING******************");
      // Always empty; the rows are in m_schedDailyRecording.
      return results;
   }
}
