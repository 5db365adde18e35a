package QI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class I_2 {

	private int close = 0;
	private final String format = "ubiserver.xml"; 
	private String parse = null;
	/**
     * 대상기간 로그로 SQL01~SQL03 데이터 문자열 생성
	 * @param startdate	From Date
	 * @param enddate	To Date
	 * @return		SQL01~SQL03 data string, empty on error
	 */
    private String close(String startdate, String enddate) {
		String result = ""; 
    	try {
      		String[] dates = null;
      		String sql01 = "";
      		String sql02 = "";
      		String sql03 = "";
      		StringBuffer month = new StringBuffer();
      		StringBuffer transmittal = new StringBuffer();
      		StringBuffer transmittalCNT = new StringBuffer();
      		StringBuffer orderedTransmittalList = new StringBuffer();
      		StringBuffer transmittalProctime =  new StringBuffer();
      		StringBuffer transmittalAvgTime =  new StringBuffer();
      		String[] transmittalAvgTimeSort = null;
      		String transmittalAvg = "";

      		String[] transmittalAvgArr = null;
      		String[] transmittalProctimeArr = null;
      		String tmpDate= "";
			SimpleDateFormat dataformat = new SimpleDateFormat("yyyy-MM-dd");

			Calendar cal = Calendar.getInstance();
			cal.setTime(dataformat.parse(enddate));
			// The cutoff is one month before enddate. Only records whose START_DATE is on or
			// before it add to the processing-time totals. The comparison is on text, so it
			// follows date order only while START_DATE uses the same yyyy-MM-dd form.
			cal.add(Calendar.MONTH, -1);
			String lastSevenDay = dataformat.format(cal.getTime());

			Calendar startCal = Calendar.getInstance();
			Calendar endCal = Calendar.getInstance();
			endCal.setTime(dataformat.parse(startdate));
			long start = dataformat.parse(startdate).getTime() ;
            long end = dataformat.parse(enddate).getTime() ;
            long factor = 1000*60*60*24;
           	// This counts whole days from startdate to enddate, and the loop below includes both
           	// ends. End equal to start gives one log file; end two days later gives conts 2 and
           	// three files.
           	int conts = (int)( (end-start)/factor);
           	int cnt = 1;
			ArrayList<String> chkDate = new ArrayList<String>();
	
			for (int i = 0 ; i<=conts; i++) {				
				if (i >0){
					endCal.add(Calendar.DATE, 1); 
				}
				// Each entry is a ".yyyy-MM-dd" suffix added to the log file name. Days with no
				// such file are skipped.
				chkDate.add(".".concat(dataformat.format(endCal.getTime())));
			}
			
			int j = 0;
			String[] logBox = new String[chkDate.size()];
			chkDate.toArray(logBox);
			Vector v = new Vector();
			for (int k = 0; k < logBox.length; k++) {
				
				File log = new File(parse + "/" + "ubiserver" + ".log" + logBox[k]);

    			if(log.exists()){
    				BufferedReader br = new BufferedReader(new FileReader(log));
    			
					String chkLogLine;
	    			Hashtable ht = null;
	    			while((chkLogLine = br.readLine()) != null){
	    				ht = null;
	    				if(chkLogLine.indexOf("[") >= 0){
	    					chkLogLine = chkLogLine.replace("[", "");
	    					chkLogLine = chkLogLine.replace("]", "");
	    					// Brackets are stripped before splitting. The limit -1 keeps trailing
	    					// empty fields, so indexes up to 10 exist even when the last fields
	    					// are blank.
	    					String[] logArr = chkLogLine.split("\\t",-1);
	    					// Only sub type "00" lines with a non-empty JRF field are kept.
	    					if(logArr[3].equals("00") && logArr[9].length() > 0){
	    						ht = new Hashtable();
	    						ht.put("LOGID", logArr[0]);
	    						ht.put("TYPE", logArr[1]);
	    						ht.put("RESULT", logArr[2]);
	    						ht.put("SUB_TYPE", logArr[3]);
	    						ht.put("START_DATE", logArr[4]);		// 생성일자
	    						ht.put("START_TIME", logArr[5]);
	    						ht.put("END_DATE", logArr[6]);
	    						ht.put("END_TIME", logArr[7]);
	    						ht.put("PROC_TIME", logArr[8]);
	    						ht.put("JRF", logArr[9]);
	    						ht.put("CLIENT_IP", logArr[10]);
	    						if(logArr.length > 11){
	    							j = 1;
	    							ht.put("ERROR_CODE", logArr[11]);
	    						}	
	    						v.add(ht);
	    					}	
	    				}
	    			}
					br.close();
				}
				
			}
   			for(int a = 0; a < v.size(); a++){
   				Hashtable ht = (Hashtable)v.get(a);
   				String startDate = (String)ht.get("START_DATE");
   				String startTime = (String)ht.get("START_TIME");
   				String jrf = (String)ht.get("JRF");
   				String result1 = (String)ht.get("RESULT");
   				String subType = (String)ht.get("SUB_TYPE");
   				String ProcTime = (String)ht.get("PROC_TIME");

   				if(result1.equals("SUCSS") && subType.equals("00")){
   					month.append(startDate.substring(0, startDate.lastIndexOf("-")) + ",");
   					transmittal.append(jrf +',');
   			
   					if (lastSevenDay.compareTo(startDate) >= 0){
   						transmittalProctime.append(jrf+"@" + ProcTime + "@#");
   					}
   				}
   			}

			if(month.indexOf(",") >= 0){
				tmpDate = "";
				dates = month.toString().split(",");
				cnt = 1;
		      	// This counts runs of equal adjacent months, so a month that appears again after
		      	// another month gets a second row. For example, A,A,B gives "A^t2^t^n" then
		      	// "B^t1^t^n".
		      	for(int c = 0; c < dates.length; c++){
					if(dates[c].equals(tmpDate)){
						cnt++;
						if( c == dates.length -1){
							sql01+= tmpDate + "^t"+ cnt +"^t^n";
						}
					}else{
						if(c > 0){
							sql01+= tmpDate + "^t"+ cnt +"^t^n";
						}
						tmpDate = dates[c];
						cnt = 1;
						if( c == dates.length -1){
							sql01+= tmpDate + "^t"+ cnt +"^t^n";
						}
					}
				}

				sql01 = "SQL01#"+"\""+sql01+"\""+"#";
			}else{
				System.out.println("   > [E] <<SQL01>> 데이터가 존재하지 않습니다.");
			}

			if(transmittal.indexOf(",") >= 0){
				List<String> list = null;
				list = new ArrayList<String>(Arrays.asList(transmittal.toString().split(",")));
				Set<String> b = new HashSet<String>(list);
				for (String a1 : b) { 
					String jrfCnt = String.valueOf(Collections.frequency(list, a1));
					// Counts are zero-padded to five digits, e.g. 42 becomes "00042", so the text
					// sort below keeps numeric order for counts up to five digits.
					String recordCount = String.format("%1$5s", jrfCnt).replace(" ", "0");
					orderedTransmittalList.append(recordCount + "@" + a1 + "@,");
				} 
			}
			
			List<String> list1 = null;
			// When nothing was counted, split returns one empty string. That is why each element
			// is checked for length before use.
			list1 = new ArrayList<String>(Arrays.asList(orderedTransmittalList.toString().split(",")));
			// Sorting then reversing puts the highest count first. Equal counts fall in reverse
			// JRF order.
			Collections.sort(list1);
			Collections.reverse(list1);

			transmittalAvgArr = list1.toArray(new String[list1.size()]);	
			// SQL02 takes at most the ten most frequent JRF values.
			if (transmittalAvgArr.length >= 10){
				for ( int a = 0; a < 10; a++){
					String transmittalAvgSort = "";
					transmittalAvgSort = transmittalAvgArr[a];
					if (transmittalAvgSort.length() > 0){
						String[] transmittalIndexArr = transmittalAvgSort.split("@");
						sql02 += transmittalIndexArr[1] + "^t"+ transmittalIndexArr[0] + "^t^n";
					}else{
						System.out.println("   > [E] <SQL02> 데이터 확인이 필요합니다.");
					}	
				}			
			}else if(transmittalAvgArr.length > 0  && transmittalAvgArr.length < 10){
				for( int b = 0; b < transmittalAvgArr.length; b++) {
					String transmittalAvgSort = "";
					transmittalAvgSort = transmittalAvgArr[b];
					if (transmittalAvgSort.length() > 0){
						String[] transmittalAvgArrIndexArr = transmittalAvgSort.split("@");
						sql02+= transmittalAvgArrIndexArr[1] + "^t"+ transmittalAvgArrIndexArr[0]+"^t^n";
					}else{
						System.out.println("   > [E] <<SQL02>> 데이터 확인이 필요합니다.");
					}	
				}
			}else{
				System.out.println("   > [E] <<<SQL02>>> 데이터가 존재하지 않습니다.");
			}

			sql02 = "SQL02#"+"\""+sql02+"\""+"#";
			transmittalProctimeArr = transmittalProctime.toString().split("#");
			if (transmittalAvgArr.length >= 10){
				for (int a = 0; a <10; a++) {
					int transmittalIndexArr = 0;
					String transmittalOrderedSort = transmittalAvgArr[a]; 
					String[] transmittalOrderedSortArr = transmittalOrderedSort.split("@");
					for ( int b = 0; b < transmittalProctimeArr.length; b++){
						String[] transmittalProctimeArrValue = null;
						String transmittalProctimeString = "";
						transmittalProctimeString = transmittalProctimeArr[b];
						transmittalProctimeArrValue = transmittalProctimeString.split("@");
				
						if ((transmittalOrderedSortArr[1]).equals(transmittalProctimeArrValue[0])){
							transmittalIndexArr += Integer.parseInt(transmittalProctimeArrValue[1]);
						}
					}
				 
					double transmittalProctimeAVG = 0;
					// The summed PROC_TIME is divided by 1000 and by the JRF's total count, then
					// rounded to two decimals. A sum of 4500 over 3 records gives 1.5.
					transmittalProctimeAVG = (double)transmittalIndexArr/1000/Integer.parseInt(transmittalOrderedSortArr[0]);
					transmittalAvgTime.append(((Math.round(transmittalProctimeAVG * 100) / 100.0))+  "@"+ transmittalOrderedSortArr[1] +"@,");
				}
			}else{
				for (int a = 0; a <transmittalAvgArr.length; a++) {
					int transmittalIndexArr = 0;
					String transmittalOrderedSort = "";
					transmittalOrderedSort = transmittalAvgArr[a]; 
					String[] transmittalOrderedSortArr = transmittalOrderedSort.split("@");
					String transmittalProctimeString = "";
					for ( int b = 0; b < transmittalProctimeArr.length; b++){
						String[] transmittalProctimeArrValue = null;
						transmittalProctimeString = transmittalProctimeArr[b];
						if ( transmittalProctimeString.length() >0 ){
							transmittalProctimeArrValue = transmittalProctimeString.split("@");
							if ((transmittalOrderedSortArr[1]).equals(transmittalProctimeArrValue[0])){
								transmittalIndexArr += Integer.parseInt(transmittalProctimeArrValue[1]);
							}
						}
					}
				 
					double transmittalProctimeAVG = 0;
					// After the loop this holds the last proc-time entry. It is empty only when no
					// record fell before the cutoff, and then no averages are added.
					if(transmittalProctimeString.length() > 0){
						transmittalProctimeAVG = (double)transmittalIndexArr/1000/Integer.parseInt(transmittalOrderedSortArr[0]);
						transmittalAvgTime.append(((Math.round(transmittalProctimeAVG * 100) / 100.0))+  "@"+ transmittalOrderedSortArr[1] +"@,");
					}	
				}
			}
			
			List<String> list4 = null;
			list4 = new ArrayList<String>(Arrays.asList(transmittalAvgTime.toString().split(",")));
			// The sort compares the average text, not its numeric value.
			Collections.sort(list4);
			Collections.reverse(list4);

			transmittalAvgTimeSort = list4.toArray(new String[list4.size()]);	
			// SQL03 takes at most twenty averages.
			if (transmittalAvgTimeSort.length >= 20){
				for ( int a = 0; a < 20; a++){
					String transmittalAvgTimeSort1 = "";
					transmittalAvgTimeSort1 = transmittalAvgTimeSort[a];
					if (transmittalAvgTimeSort1.length() >0){
						String[] transmittalAvgTimeArrSort = transmittalAvgTimeSort1.split("@");
						sql03 += transmittalAvgTimeArrSort[1] + "^t"+ transmittalAvgTimeArrSort[0] +"초^t^n";
					}else{
						System.out.println("   > [E] <SQL03> 데이터 확인이 필요합니다.");
					}	
				}			
			}else if(transmittalAvgTimeSort.length > 0 && transmittalAvgTimeSort.length < 20){
				for( int b = 0; b < transmittalAvgTimeSort.length; b++) {
					String transmittalAvgTimeSort2 = "";
					transmittalAvgTimeSort2 = transmittalAvgTimeSort[b];
					if (transmittalAvgTimeSort2.length() > 0){
						String[] transmittalAvgTimeArrSort1 = transmittalAvgTimeSort2.split("@");
						sql03 += transmittalAvgTimeArrSort1[1] + "^t"+ transmittalAvgTimeArrSort1[0]+"^t^n";
					}else{
						System.out.println("   > [E] <<SQL03>> 데이터 확인이 필요합니다.");
					}		
				}
			}else{
				System.out.println("   > [E] <<<SQL03>>> 데이터가 존재하지 않습니다");
			}
	
			sql03 = "SQL03#"+"\""+sql03+"\"";
			// The result has the form SQL01#"…"#SQL02#"…"#SQL03#"…". SQL01 keeps its "SQL01#"
			// wrapper only when some month was found.
			result = sql01+sql02+sql03;
		}catch(Exception e1){}
		return result;
    }
    
}
