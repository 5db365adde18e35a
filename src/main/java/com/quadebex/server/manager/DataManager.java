/*
 * Serves report data over HTTP. responseData reads request parameters whose names come from
 * KeyEncoder. A request with paramType "nexacro" goes to a NexacroOutput extractor; any other
 * request has each listed query run through a connection from openConnection, with rows streamed
 * by writeReportData. All output passes through one best-compression DeflaterOutputStream over the
 * servlet response, laid out as a query header byte, length-prefixed row records, blob records
 * from writeBlob and an end byte. Errors inside the processing are caught and kept as an ER-coded
 * message in result, read through getResult, while responseData itself returns true.
 */
package com.quadebex.server.manager;

import com.quadebex.common.jdbc.driver.UBIConnection;
import com.quadebex.common.util.B_2;
import com.quadebex.common.util.P_2;
import com.quadebex.common.util.StrUtil;
import com.quadebex.common.util.U_2;
import com.quadebex.common.util.W_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

/**
 * Some state carries over between calls on one instance. openConnection and writeReportData set
 * result only while it is still empty, so the earliest of their errors wins. columnDelimiter keeps
 * the last delimiter chosen, openConnection sets dataSourceCharset, and blobCounter keeps growing
 * across every query this instance serves.
 */
public class DataManager implements ResponseHandler, DataContext  {
	
	/**
	 * Stands in for the directory part of an XSLPATH value in openConnection; read once from the
	 * configuration in the constructor.
	 */
	private String basePath = null;
    /**
     * Gates every log line this class writes; when false, writeReportData prints query failure
     * stack traces instead of logging them.
     */
    private boolean logging = false;
    /**
     * Starts null, becomes the two characters "^t" on the first non-nexacro request, then is
     * handed with the coldim parameter to W_2.nvl on each request; appended after every column
     * value, including the last one of each row.
     */
    private String columnDelimiter = null;
    /**
     * User header text from the request, turned into key and value pairs for each UBIConnection
     * that gets opened.
     */
    private String userHeaders = null;    
    /**
     * How many leading rows of each query are copied into the extraction log buffer; zero copies
     * none, while every row is still sent to the client.
     */
    private int rowLimit = 0;
    /**
     * Adds detail lines such as parameters, URLs, SQL text, row dumps and cookies, but only when
     * logging is also on; on its own it writes nothing.
     */
    private boolean verbose = false;        
    /**
     * Configuration source for the limits, paths, data source definitions, server type and
     * decryptor class name used below.
     */
    private I_2 config;
    /**
     * Empty string means no error has been recorded; otherwise an ER-coded message such as ER0311
     * or ER0329 that callers read through getResult.
     */
    private String result = "";
    /**
     * Charset from the data source opened last; cleared for URL connections and handed with each
     * entry's dbCharset to W_2.nvl when writeReportData is called.
     */
    private String dataSourceCharset = "";
    /**
     * Passed with LOG_TYPE to LogManager.format as the prefix of every log line this instance
     * writes.
     */
    private String logTag = "";
    private final String LOG_TYPE = "DATA";
    /**
     * Numbers the BLOB_n placeholders in row text and is never reset, so the first blob this
     * instance ever reads is BLOB_0, the next BLOB_1, across queries and requests alike.
     */
    private int blobCounter = 0;
       
    /**
     * Copies the row limit, the logging and verbose flags and the base path out of the
     * configuration once; the fields are not read from it again afterwards.
     */
    public DataManager(I_2 config, String logTag) {
        this.config = config;
        this.rowLimit = this.config.I().B().F();
        this.logging = this.config.I().B().C();
        this.verbose = this.config.I().B().E();
        this.basePath = this.config.I().I().C();
        this.logTag = logTag; 
    }

    /**
     * Returns "" after a clean run, or the ER-coded message left by this or an earlier
     * responseData call, since nothing here clears result between calls.
     */
    public final String getResult() {
        return this.result;
    }
    
/************************************************************************************************************************
 * 리포트 데이터 요청을 처리하는 함수
***********************************************************************************************************************/
    public final boolean responseData(HttpServletRequest req, 
                                      HttpServletResponse resp) throws IOException
    {
    	/*************************************************************
    	 * 로그 출력을 위한 버퍼
    	 ************************************************************/
        StringBuffer logBuffer = new StringBuffer();
    	
        // START is logged before the output stream is requested; the matching END line is written
        // only after both streams have been closed.
        if (this.logging) {
        	logBuffer
	     		.append(LogManager.format(this.logTag, LOG_TYPE))
	     		.append("[I][DATA MANAGER] > START");
        	
        	LogManager.I(logBuffer);
        	logBuffer.setLength(0);
        }
        
        /*************************************************************
		 * Report에 대한 데이터 추출시 결과를 포함시키는 Servlet Stream
		 ************************************************************/
        ServletOutputStream outputStream = resp.getOutputStream();
        
        /*************************************************************
		 * ServletOutputStream을 감싸서 추출되는 데이터를 압축하여 내보내는 Stream
		 ************************************************************/
        DeflaterOutputStream zipStream = null;
        // Kept separately because DeflaterOutputStream does not end a Deflater that was handed to
        // it, so it is ended explicitly after zipStream closes to release its native memory.
        Deflater deflater = null;
        
        /*************************************************************
		 * Report에서 사용하는 하나의 데이터베이스 접속단위
		 ************************************************************/
        Connection conn = null;
       
        // This try covers both request formats: an exception anywhere in it stops the remaining
        // queries and sets result to ER0309, replacing any earlier message.
        try {      	
        	// Every byte written by the extractors or by writeReportData goes through this stream
        	// at best compression over the servlet output.
        	zipStream = new DeflaterOutputStream(outputStream, deflater = new Deflater(Deflater.BEST_COMPRESSION));
            
        	/*************************************************************
    		 * 파라미터 형식 (nexacro 여부 구분)
    		 ************************************************************/
        	String paramType = W_2.Z(req.getParameter("paramType"));
        	
        	// Detail lines need both flags; the same check gates every verbose log line in this
        	// class.
        	if (this.logging && this.verbose) {
            	logBuffer
            		.append(LogManager.format(this.logTag, LOG_TYPE))
            		.append("[I][DATA MANAGER] > PARAM TYPE : " + paramType);
            	
            	LogManager.I(logBuffer);
            	logBuffer.setLength(0);
            }
        	
        	// Chooses the request format; any other paramType value, including an empty one, takes
        	// the dbid-based path further down.
        	if("nexacro".equals(paramType)) {
        		// Defaults to connector version 17 unless the configuration has a data source
        		// named nexacro, whose version then decides which extractor runs.
        		String connVersion = "17";
                
                if (this.config.I().D().getDataSource("nexacro") != null) {
                	connVersion = this.config.I().D().getDataSource("nexacro").getVersion();
                }
        		/*************************************************************
        		 *  Nexacro Query ID 변수 
        		 ************************************************************/
        		String[] nexacrosqlids;
                String[] nexacrosqlcolumns;
                
                /*************************************************************
        		 * Nexacro Parameter Key Encoder
        		 ************************************************************/
        		KeyEncoder keyEncoder = new KeyEncoder();
        		
        		/*************************************************************
        		 * Nexacro Parameter Key
        		 ************************************************************/
        		String originDSInfosKey = "dsinfos";
        		String originSQLIdKey = "sqlids";
        		String originSQLColumnKey = "sqlcolumns";
	            // Parameters are looked up under the KeyEncoder output for the plain key bytes, so
	            // a client must send them under those encoded names; the plain names are not read
	            // here.
	            String encDSInfosKey = keyEncoder.encode(originDSInfosKey.getBytes());	        	
	        	String encSQLIdKey = keyEncoder.encode(originSQLIdKey.getBytes());
	        	String encSQLColumnKey = keyEncoder.encode(originSQLColumnKey.getBytes());
	
	        	/*************************************************************
        		 * Nexacro Parameter의 Key 값으로 받은 Encoding 된 DB 접속 및 SQL Query 정보
        		 ************************************************************/
	            String nexacrodsinfos = req.getParameter(encDSInfosKey);
	            // sqlids and sqlcolumns are parallel arrays; the loop below walks sqlids, so
	            // sqlcolumns needs at least as many entries.
	            nexacrosqlids = req.getParameterValues(encSQLIdKey);
	            nexacrosqlcolumns = req.getParameterValues(encSQLColumnKey);
	            
	            try {
	            	nexacrodsinfos = W_2.F(nexacrodsinfos);
	            	
	            	// A missing sqlids parameter leaves a null array, so reading its length throws
	            	// and the request ends in the ER0305 catch below.
	            	for(int i = 0 ; i < nexacrosqlids.length ; i++) {
	                	nexacrosqlids[i] = W_2.F(nexacrosqlids[i]);
	                	nexacrosqlcolumns[i] = W_2.F(nexacrosqlcolumns[i]);
	                }
	            	
	            	if (this.logging && this.verbose) {
		            	logBuffer
		            		.append(LogManager.format(this.logTag, LOG_TYPE))
		            		.append("[I][DATA MANAGER][NEXACROCONNECTOR" + connVersion + "] > START");
		            	
		            	LogManager.I(logBuffer);
		            	logBuffer.setLength(0);
		            }
	            	
	            	// Both extractors receive the same compressed stream and the W_2.F-processed
	            	// values; their own result text becomes this manager's result.
	            	if(connVersion.equals("17")) {
	            		/*************************************************************
	            		 * Nexacro Connector 17 버전인 경우 대응
	            		 ************************************************************/
	                	NexacroOutput.V17Extractor v17Extractor = new NexacroOutput.V17Extractor();
	                	v17Extractor.getDatum(zipStream, nexacrodsinfos,nexacrosqlids,nexacrosqlcolumns);
	                	this.result = v17Extractor.getResult();
	                } else {
	                	/*************************************************************
	            		 * Nexacro Connector 17 이외 버전인 경우 대응
	            		 ************************************************************/
	                	NexacroOutput.LegacyExtractor legacyextractor = new NexacroOutput.LegacyExtractor();
	                	legacyextractor.getDatum(zipStream, nexacrodsinfos,nexacrosqlids,nexacrosqlcolumns);
	                	this.result = legacyextractor.getResult();
	                }
	                // A non-empty extractor result is logged as an error but does not stop the
	                // request; the streams are still closed as usual further down.
	                if (!"".equals(this.result) && this.logging) {
	                	logBuffer
	                		.append(LogManager.format(this.logTag, LOG_TYPE))
	                		.append("[E][DATA MANAGER][NEXACROCONNECTOR" + connVersion + "] > ERROR : " + this.result);
	                	
		            	LogManager.I(logBuffer);
		            	logBuffer.setLength(0);
	                }
	            }
	            catch (Exception ex)
	            {
	                // Overwrites whatever result was set before, since an exception here means the
	                // extractor's own message is never read.
	                this.result = "ER0305#An unknown error occurred extracting naxacro data";
	                
	                if (this.logging) {
		            	logBuffer
		            		.append(LogManager.format(this.logTag, LOG_TYPE))
		            		.append("[E][DATA MANAGER][NEXACROCONNECTOR" + connVersion + "] > EXCEPTION : " + this.result + " - " + ex.getMessage());
		            	
		            	LogManager.I(logBuffer);
		            	logBuffer.setLength(0);
		            }
	            }
	            finally {
	                if (this.logging && this.verbose) {
		            	logBuffer
		            		.append(LogManager.format(this.logTag, LOG_TYPE))
		            		.append("[I][DATA MANAGER][NEXACROCONNECTOR" + connVersion + "] > END");
		            	
		            	LogManager.I(logBuffer);
		            	logBuffer.setLength(0);
		            }
	            }
        	} else {
	            // Same encoded-key scheme as the nexacro path, for the per-query parameters; each
	            // array index describes one query entry.
	            KeyEncoder keyEncoder = new KeyEncoder();
	
	            String originDBIdKey = "dbid";
	            String originTypeKey = "type";
	            String originSQLIdKey = "sqlid";
	            String originDBCharsetKey = "dbCharset";
	            String originDataSourceKey = "dataSource";
	            String originQryKey = "qry";
	            String originDBURLKey = "dburl";
	            String originColDimKey = "coldim";
	            String originUserHeaderKey = "userHeader";
	            String originJrfFileNameKey = "jrfFileName";
	
	            String encDBIdKey = keyEncoder.encode(originDBIdKey.getBytes());
	            String encTypeKey = keyEncoder.encode(originTypeKey.getBytes());
	            String encSQLIdKey = keyEncoder.encode(originSQLIdKey.getBytes());
	            String encDBCharsetKey = keyEncoder.encode(originDBCharsetKey.getBytes());
	            String encDataSourceKey = keyEncoder.encode(originDataSourceKey.getBytes());
	            String encQryKey = keyEncoder.encode(originQryKey.getBytes());
	            String encDBURLKey = keyEncoder.encode(originDBURLKey.getBytes());
	            String encColDimKey = keyEncoder.encode(originColDimKey.getBytes());
	            String encUserHeaderKey = keyEncoder.encode(originUserHeaderKey.getBytes());
	            String encJrfFileNameKey = keyEncoder.encode(originJrfFileNameKey.getBytes());
	            
	            // dbids drives both loops, so sqlids, dataSources, dbCharsets, queries, dburls and
	            // types each need at least dbids.length entries; a missing dbid parameter gives
	            // null and ends in ER0309.
	            String[] dbids = req.getParameterValues(encDBIdKey);
	            String[] sqlids = req.getParameterValues(encSQLIdKey);
	            String[] dataSources = req.getParameterValues(encDataSourceKey);
	            String[] dbCharsets = req.getParameterValues(encDBCharsetKey);
	            String[] queries = req.getParameterValues(encQryKey);
	            String[] dburls = req.getParameterValues(encDBURLKey);
	            String[] types = req.getParameterValues(encTypeKey);
	            
	            String coldim = req.getParameter(encColDimKey);
	            String userHeader = req.getParameter(encUserHeaderKey);
	            String jrfFileName = W_2.F(req.getParameter(encJrfFileNameKey));
            
	            // Sets a default only when this instance has no delimiter yet, so a delimiter
	            // chosen by an earlier request stays in place.
	            if (this.columnDelimiter == null || this.columnDelimiter.equals("")) {
	                this.columnDelimiter = "^t";
	            }
	            
	            // Holds the dbid of the connection currently open; starting at null means the
	            // first entry opens a connection.
	            String prevDbId = null;
		            
	            // Every per-entry value goes through W_2.F in this pass, before any entry is
	            // executed.
	            for (int i = 0; i < dbids.length; i++) {
	            	dbids[i] = W_2.F(dbids[i]);
	                sqlids[i] = W_2.F(sqlids[i]);
	                queries[i] = W_2.F(queries[i]);
	                dataSources[i] = W_2.F(dataSources[i]);
	                dbCharsets[i] = W_2.F(dbCharsets[i]);
	                dburls[i] = W_2.F(dburls[i]);
	                types[i] = W_2.F(types[i]);

	            }
	            
	            
	            // coldim goes through W_2.F and is then handed to W_2.nvl with the current
	            // delimiter as the second argument.
	            this.columnDelimiter = W_2.nvl(W_2.F(coldim), this.columnDelimiter);
	            this.userHeaders = W_2.F(userHeader);     
	            
	            // Consecutive entries with the same dbid share one connection, and a change of id
	            // rolls back and closes the old one first. For dbids A, A, B, A three connections
	            // are opened in turn: A for the first two entries, then B, then A again.
	            for (int i = 0; i < dbids.length; i++) {
	                if (!dbids[i].equals(prevDbId)) {
	                	if (conn != null) {
	                    	try
	                        {
	                            // Rollback comes before close because openConnection switched
	                            // auto-commit off; nothing done through this connection, prehandle
	                            // statements included, is committed here.
	                            conn.rollback();
	                        } catch (Exception e) {
	                        	if (this.logging) {
				            		logBuffer
				            			.append(LogManager.format(this.logTag, LOG_TYPE))
			            				.append("[E][DATA MANAGER > EXCEPTION : DB ROLLBACK[" + prevDbId + "] - " + e.getMessage());
				            		
				            		LogManager.I(logBuffer);
				            		logBuffer.setLength(0);
				            	}
	                        } finally {
	                        	try 
	                            {
	                                conn.close();
	                            } catch (Exception e) {} finally {
	                            	// Cleared even when close fails, so the null checks below
	                            	// cannot reach a closed connection.
	                            	conn = null;
	                            }
	                        }
	                    }
	                	
	                	// A null return skips the UBIConnection setup and every entry with this
	                	// dbid, and prevDbId still moves on, so the failed id is not retried for
	                	// the entries that follow it.
	                	conn = openConnection(dataSources[i], dburls[i]);
	                	
	                	// Only UBIConnection instances receive the user headers and a copy of the
	                	// request's Cookie header in their D field.
	                	if (conn != null && (conn instanceof UBIConnection)) {
	                		String headerValue = "";
	                		
	                        // userHeaders is handed to P_2 with "^n" to get entries, and each
	                        // entry with "^t" to get fields. The first field becomes the key and
	                        // the last later field the value, so an entry with only one field maps
	                        // its key to an empty string.
	                        if (this.userHeaders != null && !"".equals(this.userHeaders)) {
		                        P_2 strokenHandle = new P_2(this.userHeaders, "^n");
		                        int tcnt = strokenHandle.C();
		
	                            for (int k = 0; k < tcnt; k++) {
	                            	String str = strokenHandle.Z().toString();
	                                P_2 th = new P_2(str, "^t");
	                                int ttcnt = th.C();
	                                String key = "";
	                                String val = "";
	
	                                for (int l = 0; l < ttcnt; l++) {
	                                	if (l == 0) {
	                                        key = th.Z().toString();
	                                    }
	                                    else {
	                                        val = th.Z().toString();
	                                    }
	                                }
	
	                                ((UBIConnection)conn).userheaders.put(key, val);
	                                
	                                if (this.logging && this.verbose) {
			            		    	logBuffer
			            		    		.append(LogManager.format(this.logTag, LOG_TYPE))
		    								.append("[I][DATA MANAGER > USER HEADER : [" + key + "][" + val + "]");
			            		    	
			            		    	LogManager.I(logBuffer);
			            		    	logBuffer.setLength(0);
		    			    		}
	                             }
	                         }
	                        
							((UBIConnection)conn).D = req.getHeader("Cookie");
							if (this.logging && this.verbose) {
								logBuffer
									.append(LogManager.format(this.logTag, LOG_TYPE))
					                .append("[I][DATA MANAGER] > SESSION COOKIE : [" + req.getHeader("Cookie") + "]");
								
								LogManager.I(logBuffer);
								logBuffer.setLength(0);
		                    }
	                	}
	                	
	                	// Set only after a connection attempt, so the next entry with the same id
	                	// reuses conn instead of opening another.
	                	prevDbId = dbids[i];
	                }
	            	
	                // An entry whose connection could not be opened writes nothing to the stream,
	                // not even its query header.
	                if (conn != null) {
	                	writeReportData(zipStream, conn, jrfFileName, types[i], sqlids[i], queries[i], W_2.nvl(this.dataSourceCharset, dbCharsets[i]));
	                }
	            }
	        }      	
	  } catch (Exception e) {
          // Replaces any result set earlier in this request; the finally below still rolls back
          // and closes the last connection.
          this.result = "ER0309#Unknown error occurred while processing data response";
              
          if (this.logging) {
        	  logBuffer
        	  	.append(LogManager.format(this.logTag, LOG_TYPE))
        	  	.append("[E][DATA MANAGER] > EXCEPTION : " + this.result + " - " + e.getMessage());
        	  
        	  LogManager.I(logBuffer);
        	  logBuffer.setLength(0);
          }
      } finally {
          // Handles the connection left open by the last group of entries, or by a failure part
          // way through the loop.
          if (conn != null)
          {
              try
              {
            	  conn.rollback();
              }
              catch (Exception except)
              {
              }
              finally
              {
                  try
                  {
                	  conn.close();
                  }
                  catch (Exception except)
                  {
                  }
                  finally
                  {
                	  conn = null;
                  }
              }
          }
      }
      
      // Closing zipStream finishes the compressed data and closes the servlet stream beneath it;
      // without it the client would get an unfinished deflate stream.
      if (zipStream != null)
      {
          try
          {
        	  zipStream.close();
          }
          catch (Exception except)
          {
          }
          finally
          {
        	  zipStream = null;
        	  deflater.end();
          }
      }
      // The servlet stream has normally been closed already by zipStream.close(); this second
      // close covers a zipStream that was never built.
      if (outputStream != null)
      {
          try
          {
              outputStream.close();
          }
          catch (Exception except)
          {
          }
          finally
          {
        	  outputStream = null;
          }
      }
      
      if (this.logging) {
    	  logBuffer.append(LogManager.format(this.logTag, LOG_TYPE)).append("[I][DATA MANAGER] > END");  
    	  LogManager.I(logBuffer);
    	  logBuffer.setLength(0);
      }
		
      // Always true; the outcome is read through getResult, where "" means no error was recorded.
      return true;
	}

/************************************************************************************************************************
 * responseData()에서 호출되는 함수로 데이터 추출을 위한 Connection을 생성하는 함수
***********************************************************************************************************************/
private Connection openConnection(String dataSourceID, String url) {
	// Builds a connection either from an explicit URL or from a configured data source id, and the
	// URL takes precedence whenever it is not empty. Returns null on failure, writing an ER-coded
	// message into result only if result is still empty.
	StringBuffer logBuffer = new StringBuffer();
	
    if (this.logging) {
    	logBuffer
	    	.append(LogManager.format(this.logTag, LOG_TYPE))
	    	.append("[I][DATA MANAGER][GET CONNECTION] > START");
	    
    	LogManager.I(logBuffer);
    	logBuffer.setLength(0);
    	
	    if (this.verbose) {
	    	logBuffer
	   			.append(LogManager.format(this.logTag, LOG_TYPE))
	   			.append("[I][DATA MANAGER][GET CONNECTION] > DATASOURCE ID : " + dataSourceID);    
	   		
	    	LogManager.I(logBuffer);
	    	logBuffer.setLength(0);
    	}
    }
    
    Connection conn = null;

    try {
    	// On this path only the URL is used; dataSourceID appears only in the log line above.
    	if (W_2.Z(url).length() != 0) {
    		// Cleared so that a charset taken from an earlier data source does not apply to data
    		// read through this URL connection.
    		this.dataSourceCharset = "";
            // The check runs on the raw url, but the XSLPATH value is cut from the W_2.B result,
            // and that result is what replaces url.
            if (url.indexOf("XSLPATH=") != -1) {
            	String decryptedUrl = W_2.B(url);
                // The value runs from just after XSLPATH=, which is 8 characters long, up to
                // ;XSLPARAM=. Without ;XSLPARAM= the end index is -1, substring throws and the
                // call ends in ER0319.
                String xslpath = decryptedUrl.substring((decryptedUrl.indexOf("XSLPATH=") + 8), decryptedUrl.indexOf(";XSLPARAM="));
                String dir = "";
                // dir is everything before the last slash, so "reports/x/a.xsl" gives "reports/x";
                // a value without any slash leaves dir empty.
                if (xslpath.indexOf("/") != -1)
                {
                	dir = xslpath.substring(0, xslpath.lastIndexOf("/"));
                }
                
                // B_2.replace is given xslpath, dir and basePath to build the text that takes the
                // place of xslpath inside the URL.
                url = B_2.replace(decryptedUrl, xslpath, B_2.replace(xslpath, dir, this.basePath));
            }
                
            // The inner rewrite runs first, so the outer call's pattern, which already names the
            // jdbc:ubi:uds: prefix, also matches URLs that began with jdbc:icm:uds:.
            url = B_2.replace(
            		B_2.replace(url, "jdbc:icm:uds:", "jdbc:ubi:uds:"),
            		"jdbc:ubi:uds:XPlatform(Ajax)", "jdbc:ubi:uds:Servlet");
                
            if (this.logging && this.verbose) {
    			logBuffer
    				.append(LogManager.format(this.logTag, LOG_TYPE))
    				.append("[I][DATA MANAGER][GET CONNECTION] > URL : " + url);
		    	
    			LogManager.I(logBuffer);
		    	logBuffer.setLength(0);
		    }
                
    		// Loading the class runs its static initializer, the usual way a JDBC driver registers
    		// itself with DriverManager before getConnection looks for a driver matching the URL.
    		Class.forName("com.quadebex.common.jdbc.driver.UBIDriver");
                
    		// A null connection sets ER0311 with the URL in the message and returns at once,
    		// skipping the auto-commit step.
    		if ((conn = DriverManager.getConnection(url)) == null) {
    			if ("".equals(this.result))
                {
    				this.result = "ER0311#Uds connection is null [" + url + "]";
                }
                if (this.logging) {
                	logBuffer
                		.append(LogManager.format(this.logTag, LOG_TYPE))
                		.append("[E][DATA MANAGER][GET CONNECTION] > ERROR : " + this.result);
                	
                	LogManager.I(logBuffer);
                	logBuffer.setLength(0);

                }

                return null;
            }
    	} else {
	    	// On the data source path the id must exist in the configuration; otherwise ER0312 is
	    	// set and null returned.
	    	TI.I_2 dataSourceConfig = this.config.I().D().getDataSource(dataSourceID);
	                
	    	if (dataSourceConfig == null)
	        {
	    		if ("".equals(this.result)) {
	    			this.result = "ER0312#DataSourceID [" + dataSourceID + "] not exists";
	            }
	    		
	            if (this.logging) {
	            	logBuffer
	            		.append(LogManager.format(this.logTag, LOG_TYPE))
	            		.append("[E][DATA MANAGER][GET CONNECTION] > ERROR : " + this.result);
	            	
	            	LogManager.I(logBuffer);
	            	logBuffer.setLength(0);
	            }
	            return null;
	        }
	                
	        // connectionType picks the strategy and serverType matters only for auto. Any type not
	        // matched below leaves conn null, so null is returned without an error message.
	        String connectionType = dataSourceConfig.Z();
	        String serverType = this.config.J().toLowerCase();
	        String jndi = dataSourceConfig.C();
	        // Stays in effect for the following writeReportData calls until the next
	        // openConnection replaces it.
	        this.dataSourceCharset = dataSourceConfig.A();
	
	        if (this.logging && this.verbose) {
	        	logBuffer
	        		.append(LogManager.format(this.logTag, LOG_TYPE))
	        		.append("[I][DATA MANAGER][GET CONNECTION] > TYPE : [" + connectionType + "][" + serverType + "]");
	        	
	        	LogManager.I(logBuffer);
	        	logBuffer.setLength(0);
	        }
	  
	        // lookup resolves the jndi name under java:comp/env, while nonlookup resolves it
	        // against the root InitialContext.
	        if (connectionType.equalsIgnoreCase("lookup") || connectionType.equalsIgnoreCase("nonlookup")) {
	        	Context context;
	            if (connectionType.equalsIgnoreCase("lookup")){
	            	context = (Context)new InitialContext().lookup("java:comp/env");
	            } else {
	            	context = new InitialContext();
	            }
	            DataSource ds = (DataSource)context.lookup(jndi);
	            conn = ds.getConnection();
	        } else if (connectionType.equalsIgnoreCase("auto")) {
	        	// auto makes the same choice as lookup and nonlookup, but by whether the
	        	// lower-cased server type contains tomcat or resin.
	        	Context context;
	            
	            // Tomcat, Resin은 java:comp/env 하위에서 JNDI 조회
	            boolean needComp = serverType.indexOf("tomcat") >= 0 || serverType.indexOf("resin") >= 0;
	            
	            if (needComp) {
	            	context = (Context)new InitialContext().lookup("java:comp/env");
	            } else {
	            	context = new InitialContext();
	            }

                DataSource ds = (DataSource)context.lookup(jndi);
                conn = ds.getConnection();
        	 } else if (connectionType.equalsIgnoreCase("direct")) {
             		// Loads the driver class named by D(), then connects with F(), J() and S() as
             		// the three DriverManager.getConnection arguments.
             		if (dataSourceConfig != null)
                     {
                 		Class.forName(dataSourceConfig.D());
                 		conn = DriverManager.getConnection(dataSourceConfig
                             .F(), dataSourceConfig
                             .J(), dataSourceConfig
                             .S());
                     }

             } else if (connectionType.equalsIgnoreCase("wls5.1")) {
                 	// Two pool drivers reached through a fixed pool URL prefix with the jndi name
                 	// appended.
                 	Class.forName("weblogic.jdbc.pool.Driver").newInstance();
            	 conn = DriverManager.getConnection("jdbc:weblogic:pool:" + jndi);
             } else if (connectionType.equalsIgnoreCase("jeus4.2")) {
                 	Driver driver = (Driver)Class.forName("jeus.jdbc.pool.Driver").newInstance();
                 	conn = driver.connect("jdbc:jeus:pool:" + jndi, null);
             }
        }
        
        // A failure to switch off auto-commit is ignored, and the connection is still returned.
        boolean autoCommitMode = false;
        try
    	{
        	if (conn != null) {
        		conn.setAutoCommit(autoCommitMode);
        	}
    	} 
        catch (Exception except) {

    	}
        
    } catch (Exception e) {
    	// Any exception on either path, such as a failed JNDI lookup or a missing driver class,
    	// sets ER0319 unless a message is already present; conn, still null, is then returned.
    	if ("".equals(this.result)) {
    		this.result = "ER0319#Unknown getting connection error";
    	}
        if (this.logging) {
        	logBuffer
        		.append(LogManager.format(this.logTag, LOG_TYPE))
        		.append("[E][DATA MANAGER][GET CONNECTION] > EXCEPTION : " + this.result + " - " + e.getMessage());
        	
        	LogManager.I(logBuffer);
        	logBuffer.setLength(0);
        }
    } finally {
    	if (this.logging) {
	    	logBuffer
		    	.append(LogManager.format(this.logTag, LOG_TYPE))
		    	.append("[I][DATA MANAGER][GET CONNECTION] > END");
	    	
	    	LogManager.I(logBuffer);
	    	logBuffer.setLength(0);
        }
    }
    
    return conn;
}


/************************************************************************************************************************
 * responseData()에서 호출되어 데이터 추출을 수행하는 함수
 * 사전처리 쿼리 및 데이터 추출 쿼리 수행 
***********************************************************************************************************************/
private boolean writeReportData(DeflaterOutputStream zipStream, Connection conn, String jrfFileName, 
			   String queryType, String sqlId, String queryText, String dbCharset) {	
	// Runs one query entry: queryText carries the SQL and its bound values, prehandle entries are
	// only executed, and sql entries stream their rows into zipStream. Always returns true, with
	// problems left in result, and the reader and executor are closed on every path.
	StringBuffer logBuffer = new StringBuffer();
    // Passed with dbCharset to SqlExecutor, SqlQueryReader and StrUtil.I.
    String osCharset = this.config.I().I().F();
    
    if (this.logging) {
    	logBuffer
    		.append(LogManager.format(this.logTag, LOG_TYPE))
    		.append("[I][DATA MANAGER][GET REPORTDATA] > SQL ID : " + sqlId);
    	
    	if (this.verbose) {
    		logBuffer.append(NEW_LINE);
    		logBuffer
    			.append(LogManager.format(this.logTag, LOG_TYPE))
    			.append("[I][DATA MANAGER][GET REPORTDATA] > OS CHARSET : " + osCharset)
    			.append(NEW_LINE);
    		logBuffer
    			.append(LogManager.format(this.logTag, LOG_TYPE))
    			.append("[I][DATA MANAGER][GET REPORTDATA] > DB CHARSET : " + dbCharset)
    			.append(NEW_LINE);
    		logBuffer
    			.append(LogManager.format(this.logTag, LOG_TYPE))
    			.append("[I][DATA MANAGER][GET REPORTDATA] > SQL : ")
    			.append(NEW_LINE);
    		logBuffer.append("[");
    		logBuffer.append(NEW_LINE);
    		logBuffer.append(queryText);
    		logBuffer.append(NEW_LINE);
    		logBuffer.append("]");
    	} 
    	
    	LogManager.I(logBuffer);
    	logBuffer.setLength(0);
    }
    
    // Optional column decryptor, loaded by reflection on each call; its class needs a public
    // no-argument constructor and a public DecryptStr method taking six Strings.
    Object decryptInstance = null;
    Method decryptMethod = null;
    String decryptClassName = "";
        
    if (this.config.I().I().getDecryptor() != null) {
    	decryptClassName = this.config.I().I().getDecryptor();
    }
    
    try {
		if (!"".equals(decryptClassName)) {
			Class decryptClass = Class.forName(decryptClassName);
			
			if (decryptClass != null) {
				decryptInstance = decryptClass.newInstance();
				decryptMethod = decryptClass.getMethod("DecryptStr", String.class, String.class, String.class, String.class, String.class, String.class);
			}
		}
	} catch (Exception e) {
		// A class that cannot be loaded or lacks DecryptStr turns decryption off for this query;
		// values are then sent as read, and no error reaches result.
		decryptInstance = null;
		decryptMethod = null;
		
		if (this.logging) {
			logBuffer
				.append(LogManager.format(this.logTag, LOG_TYPE))
				.append("[E][DATA MANAGER] > DECRYPT CLASS LOAD EXCEPTION : [" + decryptClassName + "] " + e.getMessage());
			
			LogManager.I(logBuffer);
        	logBuffer.setLength(0);
		}
	}
    
	SqlExecutor executor = null;
    SqlQueryReader sqlQueryReader = null;
    String schemaName = null;
    String tablename = null;
    boolean unknownExtractErrorFound = false;
    InputStream blobDataInputStream = null;
    Reader clobReader = null;
    
    try
    {
        String sqlText = "";
        Vector valueList = new Vector();
        Vector valueTypeList = new Vector();
            
        // queryText holds the SQL first, then alternating type and value pieces. For
        // "S#T1#v1#T2#v2", sqlText is S, valueTypeList is [T1, T2] and valueList is [v1, v2]; a
        // trailing type without a value is kept but never bound. A literal # inside a piece
        // travels as two backspace characters, turned back into # here.
        P_2 tokens = new P_2(queryText, "#");
        int tcnt = tokens.C();
            
        for (int i = 0; i < tcnt; i++) {
        	String tok = B_2.replace(tokens.Z().toString(), "\b\b", "#");
            
            if (i == 0) {
            	sqlText = tok;
            }
            else if ((i % 2) == 1) {
                valueTypeList.add(tok);
            }
            else if ((i % 2) == 0) {
                valueList.add(tok);
            }
        }
            
        // The executor is built from the SQL text alone; values are bound one by one afterwards.
        executor = new SqlExecutor(conn, sqlText, dbCharset, osCharset);
           
        // Next 1-based parameter index, used only while the executor returns slots.
        int nextPoint = 1;
        
        for (int i = 0; i < valueList.size(); i++) {
        	// With a slot, indexes it marks as set are skipped: if isSet(1) and isSet(2) are true,
        	// the first value binds at 3 and the next at 4. Without a slot, value i binds at index
        	// i + 1.
        	ParameterSlot pSlot = executor.nextSlot();
            if (pSlot != null) {
	                // 이미 설정된 위치는 건너뜀
	                for (; pSlot.isSet(nextPoint); nextPoint++) {
	                }
	                executor.setParameter(nextPoint++, W_2.getValue((String)valueTypeList.get(i), (String)valueList.get(i)));
            } else {
            	executor.setParameter(i + 1, W_2.getValue((String)valueTypeList.get(i), (String)valueList.get(i)));
            }
         }
            
            // prehandle executes the statement and writes nothing to the stream. A queryType other
            // than prehandle or sql runs nothing, and a null queryType ends in ER0329.
            if (queryType.equals("prehandle")) {
            	if (this.logging && this.verbose) {
                	logBuffer
                		.append(LogManager.format(this.logTag, LOG_TYPE))
                		.append("[I][DATA MANAGER][GET REPORTDATA][PREHANDLE] > START");
                	
                	LogManager.I(logBuffer);
                	logBuffer.setLength(0);
                }
            	
            	executor.execute();
            	
            	if (this.logging && this.verbose) {
                	logBuffer
                		.append(LogManager.format(this.logTag, LOG_TYPE))
                		.append("[I][DATA MANAGER][GET REPORTDATA][PREHANDLE] > END");
                	
                	LogManager.I(logBuffer);
                	logBuffer.setLength(0);
                }
            }
            else if (queryType.equals("sql")) {
            	
                // The reader is built over the executor, so the finally below closes the reader
                // before the executor.
                sqlQueryReader = new SqlQueryReader(executor, dbCharset, osCharset);
                
                if (this.logging && this.verbose) {
                	logBuffer
                		.append(LogManager.format(this.logTag, LOG_TYPE))
                		.append("[I][DATA MANAGER][GET REPORTDATA][METADATA] > START");
                	
                	LogManager.I(logBuffer);
                	logBuffer.setLength(0);
                }
                
                // Column count, types and names come from this metadata and drive the per-column
                // switch on every row.
                ResultSetMetaData metaData = sqlQueryReader.getMetaData();
                
                if (this.logging && this.verbose) {
                	logBuffer
                		.append(LogManager.format(this.logTag, LOG_TYPE))
                		.append("[I][DATA MANAGER][GET REPORTDATA][METADATA] > END");
                	
                	LogManager.I(logBuffer);
                	logBuffer.setLength(0);
                }
                
                // Counts rows written so far and drives both the 50-row batching and which rows
                // reach the log buffer.
                int row = 0;              
                
                unknownExtractErrorFound = false;
                byte[] bytenum = null;
                byte[] bufferBytes = null;
                String actualValue = null;
                ByteArrayOutputStream bufferStream = null;
                StringBuffer rowBuffer = null;
               
                int totalColumns = metaData.getColumnCount();
                
                // Query header: byte 80, the bytes from U_2.I for the UTF-8 sqlId length, then the
                // sqlId bytes themselves. The byte 0 at the bottom closes this query's section.
                bytenum = new byte[1];  
                bytenum[0] = 80;
                zipStream.write(bytenum, 0, 1);
                byte[] sqlIdBytes = sqlId.getBytes("UTF-8");
                zipStream.write(U_2.I(sqlIdBytes.length));
                zipStream.write(sqlIdBytes);
                sqlIdBytes = null;
                
                if (this.logging) {
                	logBuffer
                		.append(LogManager.format(this.logTag, LOG_TYPE))
                		.append("[I][DATA MANAGER][GET REPORTDATA][EXTRACT] > START");
                	
                	LogManager.I(logBuffer);
                	logBuffer.setLength(0);
                }
                    
                // Collects rows up to rowLimit even when logging is off, but it is printed only
                // when both logging and verbose are on.
                StringBuffer logOutputBuffer = new StringBuffer();
                    
                // Row records are buffered and written to zipStream 50 at a time; a fresh buffer
                // starts whenever row, counted before its increment, is 0, 50, 100 and so on.
                while (sqlQueryReader.next())
                {
                    rowBuffer = new StringBuffer();
                      
                    if ((row % 50) == 0) {
                    	bufferStream = new ByteArrayOutputStream();
                    }
                    
                    // 현재 행의 BLOB 데이터 (행 텍스트 뒤에 이어서 기록)
                    ByteArrayOutputStream rowBlobStream = null;
                      
                    // Binary data of this row's columns is gathered in rowBlobStream, created at
                    // the first blob, and written right after the row text, so blob records follow
                    // in the order of their BLOB_n placeholders.
                    for (int i = 1; i <= totalColumns; i++) 
                    {
                          // Schema, table and column names are read for every column because they
                          // are passed to the decryptor and used in error logs.
                          int type = metaData.getColumnType(i);
                          String columnName = metaData.getColumnName(i);
                          schemaName = metaData.getSchemaName(i);
                          tablename = metaData.getTableName(i);
                              
                          String decryptedValue = null;
                          // Starts as the numeric JDBC type and is renamed by each branch; it is
                          // used only in the error log.
                          String actualDataType = "" + type;
                              
                          try
                          {
                              // default is listed first but, as in any switch, only takes types
                              // without a case below; LONGVARBINARY, VARBINARY, BLOB and CLOB have
                              // their own branches.
                              switch (type) {
                                    default:
                                    	actualDataType = "DEFAULT";
                                          
                                    	// A column whose type name is image is handled as binary
                                    	// of unknown length, like VARBINARY; every other default
                                    	// column is read as a string and offered to the decryptor.
                                    	if ((metaData.getColumnTypeName(i)).equals("image")) {
                                              actualDataType = "IMAGE";
                                              blobDataInputStream = sqlQueryReader.getBinaryStream(i);
                                                
                                              if (blobDataInputStream != null) {
                                            	  if (rowBlobStream == null) {
                                            		  rowBlobStream = new ByteArrayOutputStream();
                                            	  }
                                                
                                            	  writeBlob(rowBlobStream, blobDataInputStream, -1);
                                            	  // The row text gets a placeholder such as BLOB_7
                                            	  // where the bytes would be; after the post-increment
                                            	  // the counter holds the next free number.
                                            	  decryptedValue = "BLOB_" + this.blobCounter++;
                                              }
                                          }
                                          else {
                                              // A getString failure is rethrown to the
                                              // column-level catch below, which flags it and
                                              // carries on with the row rather than ending the
                                              // query.
                                              try
                                              {
                                            	  decryptedValue = sqlQueryReader.getString(i);

                                                  try
                                                  {
                                                      if (decryptMethod != null)
                                                      {	                              
                                                      	  // Arguments in order are jrfFileName, sqlId, schema,
                                                      	  // table, column and the read value; a null return
                                                      	  // keeps the value as read, and a decryptor exception
                                                      	  // is only logged.
                                                      	  Object decrypted = decryptMethod.invoke(decryptInstance, new Object[] { jrfFileName, sqlId, schemaName, tablename, columnName, decryptedValue });
                                                      	  if (decrypted != null)
                                                          {
                                                      		  decryptedValue = decrypted.toString();
                                                          }
                                                      }
                                                  }
                                                  catch (Exception e)
                                                  {

                                                      if (this.logging) {
                                                    	logBuffer
                                                      		.append(LogManager.format(this.logTag, LOG_TYPE))
                                                      		.append("[E][DATA MANAGER][GET REPORTDATA] > GET RESULTSET DECRYPT EXCEPTION : COLUMN[" + columnName + "], COLDATA[" + decryptedValue + "] - " + e.getMessage());
                                                      	
                                                      	LogManager.I(logBuffer);
                                                      	logBuffer.setLength(0);
                                                      }
                                                  }
                                              }
                                              catch (Exception pe)
                                              {
                                            	  throw pe;
                                              }
                                            }
                                          break;
                                    // Binary of unknown length: writeBlob gets -1, so it buffers
                                    // the bytes to learn their size before writing the record
                                    // header.
                                    case Types.LONGVARBINARY:
                                    case Types.VARBINARY:
                                    	actualDataType = "LONGVARBINARY";
                                    	blobDataInputStream = sqlQueryReader.getBinaryStream(i);
                                    	
                                    	if (blobDataInputStream != null) {
                                    		if (rowBlobStream == null) {
                                    			rowBlobStream = new ByteArrayOutputStream();
                                    		}
                                    		
                                    		writeBlob(rowBlobStream, blobDataInputStream, -1);
                                    		decryptedValue = "BLOB_" + this.blobCounter++;
                                    	}
                                    	break;
                                    // A BLOB's length is known in advance, so writeBlob writes the
                                    // header first and copies the bytes after it; blob.length() is
                                    // cast to int.
                                    case Types.BLOB:
                                    	actualDataType = "BLOB";
                                              
                                    	java.sql.Blob blob = sqlQueryReader.getBlob(i);
                                              
                                    	if (blob != null) {
                                              if (rowBlobStream == null) {
                                            	  rowBlobStream = new ByteArrayOutputStream();
                                              }
                                                
                                              blobDataInputStream = blob.getBinaryStream();
                                              
                                              if (blobDataInputStream != null) {
                                            	  writeBlob(rowBlobStream, blobDataInputStream, (int)blob.length());
                                            	  decryptedValue = "BLOB_" + this.blobCounter++;
                                              }
                                            }
                                            break;
                                    // CLOB text is read in chunks of up to 10240 characters and
                                    // then passed through StrUtil.I with dbCharset and osCharset;
                                    // a null CLOB leaves the value null.
                                    case Types.CLOB:
                                    	actualDataType = "CLOB";
                                              
                                          java.sql.Clob clob = sqlQueryReader.getClob(i);
                                          StringBuffer clobBuffer = new StringBuffer();
                                              
                                          if (clob != null) {
                                              clobReader = clob.getCharacterStream();
                                              char[] chbuf = new char[10240];
                                          
                                              int ncnt = 0;
                                            
                                              while ((ncnt = clobReader.read(chbuf)) != -1) {
	                                      		  clobBuffer.append(chbuf, 0, ncnt);
                                              }
                                                  
                                              clobReader.close();
                                              decryptedValue = StrUtil.I(clobBuffer.toString(), dbCharset, osCharset);
                                          }
                                          break;
                                  }
                              }
                              catch (Exception e)
                              {
                            	  // A failure in one column keeps whatever value that column had
                            	  // reached, flags the query for ER0327, and lets the row and the
                            	  // remaining columns go on.
                            	  unknownExtractErrorFound = true;
                                  if (this.logging) {
                                	  logBuffer
                                	  	.append(LogManager.format(this.logTag, LOG_TYPE))
                                	  	.append("[E][DATA MANAGER][GET REPORTDATA][EXTRACT] > EXCEPTION : COLUMN[" + columnName + "], TYPE[" + actualDataType + "], ROW[" + (row + 1) + "] - " + e.getMessage());
                                	  
                                	  LogManager.I(logBuffer);
                                	  logBuffer.setLength(0);
                                  }
                              }
                              finally {
                                  // Both stream variables live for the whole method, so they are
                                  // closed and nulled after each column; otherwise a later
                                  // column's finally would close a stream that was already used.
                                  if (clobReader != null) {
                                      try
                                      {
                                    	  clobReader.close();
                                      }
                                      catch (Exception e)
                                      {
                                          
                                      }
                                      finally {
                                            clobReader = null;
                                      }
                                  }
                                  if (blobDataInputStream != null) {
                                      try
                                      {
                                    	  blobDataInputStream.close();
                                      }
                                      catch (Exception except)
                                      {
                                      }
                                      finally {
                                    	  blobDataInputStream = null;
                                      }
                                  }
                              }
                                                        
                            // Each value goes through W_2.C before and after # becomes two
                            // backspace characters, the same escape the query parser turns back,
                            // and NUL characters are then removed; since the delimiter follows
                            // every column, each row text ends with it.
                            actualValue = decryptedValue;
                            actualValue = W_2.C(actualValue);
                            actualValue = B_2.replace(actualValue, "#", "\b\b");
                            actualValue = W_2.C(actualValue);
                            actualValue = B_2.replace(actualValue, "" + (char)0, "");
                            rowBuffer.append(actualValue);
                            rowBuffer.append(this.columnDelimiter);
                      }
                          
                      // row is now the 1-based number of this record; rows 1 through rowLimit are
                      // copied into the log buffer.
                      row++;
                      
                      if (row <= this.rowLimit) {
                    	  logOutputBuffer
                    	  	.append("[" + row + "]")
                    	  	.append(rowBuffer)
                    	  	.append(NEW_LINE);
                      }
                          
                      // Row record: byte 1, the first four bytes of U_2.I for the text length,
                      // then the UTF-8 row text. The shared bytenum array is reset to the record's
                      // marker before each write.
                      bufferBytes = rowBuffer.toString().getBytes("UTF-8");
                      
                      bytenum[0] = 1;
                      bufferStream.write(bytenum, 0, 1); 
                      bufferStream.write(U_2.I(bufferBytes.length), 0, 4);
                      bufferStream.write(bufferBytes);
                      
                      if (rowBlobStream != null)
                      {
                		// The row's blob records go into the same batch buffer right after its
                		// text, so they are flushed together with their row.
                		bufferStream.write(rowBlobStream.toByteArray());
                          
                          	try
                          	{
                          		rowBlobStream.close();
                          	}
                          	catch (Exception except)
                          	{
                          	
                          	}
                          	finally
                          	{
                                rowBlobStream = null;
                          	}
                      } 
                      
                      // Flushes after rows 50, 100 and so on; the check at the top of the next row
                      // then starts a new buffer.
                      if ((row % 50) == 0) {
                          zipStream.write(bufferStream.toByteArray());
                          bufferStream.close();
                      }
                 }
                
                // ER0327 is set only when some column failed and nothing was recorded earlier.
                if (unknownExtractErrorFound && "".equals(this.result)) {
                	this.result = "ER0327#Error extracting column data";
                }
                    
                if (this.logging) {
                	logBuffer
                		.append(LogManager.format(this.logTag, LOG_TYPE))
                		.append("[I][DATA MANAGER][GET REPORTDATA][EXTRACT][" + sqlId + "] > DATA ROW : " + row);
                	
                	if (this.verbose) {
                		logBuffer.append(NEW_LINE);
                    	logBuffer.append("[");
                    	logBuffer.append(NEW_LINE);
                    	logBuffer.append(logOutputBuffer);
                    	logBuffer.append("]");
                    }
                    
                	LogManager.I(logBuffer);
                	logBuffer.setLength(0);
                }
                
                 
                if (this.logging) {
                	logBuffer
                		.append(LogManager.format(this.logTag, LOG_TYPE))
                		.append("[I][DATA MANAGER][GET REPORTDATA][EXTRACT] > END");
                	
                	LogManager.I(logBuffer);
                	logBuffer.setLength(0);
                }
          
                // Flushes the last partial batch, such as rows 101 to 120 of 120. With zero rows,
                // row % 50 is 0, so this is skipped and the bufferStream that was never created is
                // not touched.
                if ((row % 50) != 0) {
                	zipStream.write(bufferStream.toByteArray());
                	bufferStream.close();
                }
              
                // End byte 0 closes the query section and is only written when the row loop
                // finishes without an exception.
                bytenum[0] = 0;
                zipStream.write(bytenum, 0, 1);
              
             }
        }
        catch (Exception e) {
            // Messages starting with ER0 keep their code and get the sqlId inserted before the
            // text after the first dash: "ER0400#Bad - detail" with sqlId Q1 becomes "ER0400#Bad
            // [Q1] - detail". Without a dash, substring throws and the message is kept unchanged.
            if (e.getMessage() != null && e.getMessage().indexOf("ER0") == 0) {
                if ("".equals(this.result))
                {
                    this.result = e.getMessage();
                    try {
                        this.result = this.result.substring(0, this.result.indexOf("-")) + "[" + sqlId + "] -" + this.result.substring(this.result.indexOf("-") + 1, this.result.length());
                    }
                    catch (Exception subEx) {
                    	
                    }
                }
            } else if ("".equals(this.result)) {
                // Other failures, such as a null queryType or an SQL error without an ER0 code,
                // become ER0329 with the sqlId and the exception text, again only while result is
                // empty.
                this.result = "ER0329#Unknown error getting data [" + sqlId + "] - " + e.getMessage();
            }
             
            if (this.logging) {
            	logBuffer
            		.append(LogManager.format(this.logTag, LOG_TYPE))
            		.append("[E][DATA MANAGER][GET REPORTDATA] EXCEPTION > SQLID[" + sqlId + "] : " + this.result);
            	
            	LogManager.I(logBuffer);
            	logBuffer.setLength(0);
            }
            else {
            	// With logging off, the stack trace is printed to standard error instead.
            	e.printStackTrace();
            }
        } finally {
            // Runs on success and failure alike; close errors are ignored, so the executor is
            // still closed after a failing reader.
            if (sqlQueryReader != null)
            {
                try {
                	sqlQueryReader.close();
                }
                catch (Exception e)
                {
                }
                sqlQueryReader = null;
            }
            if (executor != null) {
                try
                {
                	executor.close();
                }
                catch (Exception e)
                {
                }
                executor = null;
            }
        }
        
        if (this.logging) {
        	logBuffer
        		.append(LogManager.format(this.logTag, LOG_TYPE))
        		.append("[I][DATA MANAGER][GET REPORTDATA] > END");
        	
        	LogManager.I(logBuffer);
        	logBuffer.setLength(0);
	    	
        }
        
        return true;
    }

/************************************************************************************************************************
 * writeReportData()에서 Blob 데이터 처리를 위한 함수
 * 길이를 모르는 경우(-1) 내부 버퍼에 모은 뒤 길이와 함께 기록
 ***********************************************************************************************************************/
private void writeBlob(ByteArrayOutputStream bufferStream, InputStream blobDataInputStream, int bloblen) {
	// Appends one blob record to bufferStream: byte 2, the first four bytes of U_2.I for the
	// length, then the data. Reads at most 10240 bytes at a time and stops on end of stream or a
	// read of 0; read and write errors are swallowed, and the input stream is closed before
	// returning.
	if (blobDataInputStream != null) {
		byte[] bytenum = new byte[1];
	    ByteArrayOutputStream internalBufferStream = null;
	    bytenum[0] = 2;
	      
	    // With -1 the size is unknown, so the bytes are gathered in internalBufferStream and
	    // counted; otherwise the header uses bloblen and the bytes go straight through. A
	    // 25000-byte BLOB writes its header, then its data in reads of up to 10240 bytes each.
	    if (bloblen == -1) {
	    	internalBufferStream = new ByteArrayOutputStream();
	    } else {
	    	bufferStream.write(bytenum, 0, 1);
	        bufferStream.write(U_2.I(bloblen), 0, 4);
	    }
	      
	    try {
	        int nccnt = 0;
	        byte[] chbuf = new byte[10240];
	        int cdatasize = 0;
	        while (0 < (nccnt = blobDataInputStream.read(chbuf))) {
	          	if (internalBufferStream == null) {
	          		bufferStream.write(chbuf, 0, nccnt);
	        	}
	        	else {
	        		cdatasize += nccnt;
	        		internalBufferStream.write(chbuf, 0, nccnt);
	        	}
	       }
	        // Header and data are written together only after the whole stream is read, so an
	        // exception while reading leaves no record at all on this path.
	        if (internalBufferStream != null) {
	    		bufferStream.write(bytenum, 0, 1);
	    		bufferStream.write(U_2.I(cdatasize), 0, 4);
	    		bufferStream.write(internalBufferStream.toByteArray());
	        }
	    }
	    catch (Exception except) {
	    }
	    finally {
	    	// The internal buffer and the input stream are closed in separate try blocks, so a
	    	// failure closing the first does not stop the second from closing.
	    	try
	        {
		    	if (internalBufferStream != null)
		        {
		    		internalBufferStream.close();
		    		internalBufferStream = null;
		        }
	    	}
	    	catch (Exception except) {	                      	
	    	}
	        try
	        {
	          	if (blobDataInputStream != null)
	          	{
	          		blobDataInputStream.close();
	                      blobDataInputStream = null;
	                      
	          	}
	        }
	        catch (Exception except) {
	        }
	      }
	    }
	}
}
