package com.quadebex.server.manager;

import com.quadebex.common.util.StrUtil;
import com.quadebex.common.util.W_2;
import com.quadebex.service.UbiService4;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import lombok.SneakyThrows;

///////////////////////////////////////////////////////////
// 실행 작업을 수행하는 클래스
// GATE 서버와 UBISERVICE 간에 데이터를 주고 받음
///////////////////////////////////////////////////////////
public class D_2 implements J_2, RI.I_2 {

	/**
	 * socket I/O 사용시 버퍼 사이즈
	 */
	private final int BUFFER_SIZE = 8192;

	/**
	 * 헤더 정보의 길이
	 */
	private final int HEADER_LENGTH = 7;

	// 클라이언트 정보 식별자
	/**
	 * UBISERVICE 연결시 사용하는 항목
	 * 클라이언트 IP 식별자
	 */
	private final String KEY_CLIENT_ADDR = "CLIENTADDR";

	/**
	 * UBISERVICE 연결시 사용하는 항목
	 * 클라이언트 브라우저 정보 식별자
	 */
	private final String KEY_CLIENT_AGENT = "CLIENTAGENT";

	// report 정보 식별자
	/**
	 * UBISERVICE 연결시 사용하는 항목
	 * ImageId 식별자
	 */
	private final String KEY_IMAGE_ID = "IMAGEID";

	/**
	 * UBISERVICE 연결시 사용하는 항목
	 * serviceId 식별자
	 */
	private final String KEY_SERVICE_ID = "SERVICEID";

	/**
	 * UBISERVICE 연결시 사용하는 항목
	 * URF 전송 방식 식별자
	 */
	private final String KEY_URF_TYPE = "URFTYPE";

	/**
	 * UBISERVICE 연결시 사용하는 항목
	 * 세션 정보 식별자
	 */
	private final String KEY_SESSION = "SESSION";

	/**
	 * UBISERVICE 연결시 사용하는 항목
	 * 페이지 번호 식별자
	 */
	private final String KEY_PAGE_NUM = "PAGENUM";

	/**
	 * UBISERVICE 연결시 사용하는 항목
	 * 요청 타입 식별자
	 */
	private final String KEY_REQ_TYPE = "REQTYPE";

	/**
	 * UBISERVICE 연결시 사용하는 항목
	 * 로그 ID
	 */
	private final String KEY_LOG_ID = "LOGID";

	/**
	 * UBISERVICE 연결시 사용하는 항목
	 * 입력 데이터 저장 경로
	 */
	private final String KEY_EFORM_SAVE_PATH = "EFORMSAVEPATH";

	/**
	 * UBISERVICE 연결시 사용하는 항목
	 * eform 리포트 XML
	 */
	private final String KEY_EFORM_REPORT_XML = "EFORMREPORTXML";

	/**
	 * 유효하지 않은 요청 정보일경우 생성되는 식별자
	 */
	private final int TYPE_INVALID = -1;

	// 문서 요청 type값들
	/**
	 * 문서 데이터 요청 (text/xml 응답)
	 */
	private final int TYPE_0 = 0;

	/**
	 * 문서 pdf 파일을 요청
	 */
	private final int TYPE_2 = 2;

	/**
	 * 문서(페이지) png 이미지를 요청
	 */
	private final int TYPE_3 = 3;

	/**
	 * 문서(페이지) 이미지를 요청
	 */
	private final int TYPE_10 = 10;

	/**
	 * 문서 pdf 파일 다운로드 요청
	 */
	private final int TYPE_11 = 11;
	
	/**
	 * 문서 파일 다운로드 요청
	 */
	private final int TYPE_12 = 12;
	
	/**
	 * 문서 파일 다운로드 요청
	 */
	private final int TYPE_13 = 13;

	/**
	 * 문서 파일 다운로드 요청
	 */
	private final int TYPE_14 = 14;
	
	/**
	 * 문서 파일 다운로드 요청
	 */
	private final int TYPE_15 = 15;
	
	/**
	 * 문서 파일 다운로드 요청
	 */
	private final int TYPE_16 = 16;
	
	/**
	 * 문서 파일 다운로드 요청
	 */
	private final int TYPE_17 = 17;
	
	/**
	 * 문서 파일 다운로드 요청
	 */
	private final int TYPE_18 = 18;

	/**
	 * 문서 cell 파일 다운로드 요청
	 */
	private final int TYPE_19 = 19;
	
	/**
	 * 문서 csv 파일 다운로드 요청
	 */
	private final int TYPE_20 = 20;
	
	/**
	 * eform 요청 (eform 라이선스 필요)
	 */
	private final int TYPE_50 = 50;
	
	/**
	 * eform 요청 (eform 라이선스 필요)
	 */
	private final int TYPE_60 = 60;
	
	/**
	 * eform 요청 (eform 라이선스 필요)
	 */
	private final int TYPE_61 = 61;

	/**
	 * 문서(페이지) 데이터 요청 (페이지 번호 포함)
	 */
	private final int TYPE_91 = 91;

	/**
	 * 요청 타입 92
	 */
	private final int TYPE_92 = 92;

	/**
	 * 요청 타입 93
	 */
	private final int TYPE_93 = 93;

	/**
	 * 지정한 파일 다운로드 요청
	 */
	private final int TYPE_94 = 94;

	/**
	 * 요청 타입 99
	 */
	private final int TYPE_99 = 99;

	/**
	 * 요청 타입 1
	 */
	private final int TYPE_1 = 1;

	/**
	 * URF 전송 방식 (normal 또는 gzip)
	 */
	private String contentEncoding = "normal";

	/**
	 * 데이터 수신 대기시간(ms)
	 */
	private int soTimeout = 1800000;

	/**
	 * 결과 데이터
	 */
	private String resultMessage = "";

	/**
	 * 응답 데이터 전송 여부
	 */
	private boolean outputSent = false;

	/**
	 * 설정 정보
	 */
	private I_2 config;

	/**
	 * 유비서비스 정보
	 */
	private TI.F_2 serviceInfo = null;
	
	/**
	 * 로그 적용 여부
	 */
	private boolean logEnabled = false;
	
	/**
	 * 자세한 로그 적용 여부
	 */
	private boolean logDetail = false;
	
	/**
	 * 요청 정보 확인
	 */
	private boolean logRequestInfo = false;
	
	/**
	 * 로그 아이디값
	 */
	private String logId = "";
	
	/**
	 * GATE 관련 로그 태그 문자열
	 */
	private final String GATE_TAG = "GATE";
	
	/**
	 * UbiService 서비스 객체
	 */
	private UbiService4 service = null;
	
	/**
	 * UbiService 사용 여부
	 */
	private boolean useService = false;
	
	/**
	 * export 요청 시 사용하는 시퀀스값
	 */
	private static long exportSeqCounter = 0;

	private final String[] INVALID_CHARS = new String[] { "/", "\\", ":", "*", "?", "<", ">", "|" };
	
	/**
	 * 생성시 초기화 작업
	 */
	public D_2(I_2 config, String logId) {
		this.config = config;
		this.serviceInfo = this.config.I().Z();
		
		if(this.serviceInfo != null) {
			this.contentEncoding = this.serviceInfo.D();
			this.soTimeout = this.serviceInfo.J();
		}
				
		this.logEnabled = this.config.I().B().C();
		this.logDetail = this.config.I().B().E();
		this.logRequestInfo = this.config.I().B().G();
		this.logId = logId;
	}
	
	/**
	 * UbiService 서비스 객체를 설정한다.
	 * @param service UbiService 실행 객체
	 */
	public final void I(UbiService4 service) {
		this.service = service;
		this.useService = true;
	}

	/**
	 * 데이터를 응답하는 메소드
	 * @param req HttpServletRequest 객체
	 * @param res HttpServletResponse 객체
	 * @return 정상 결과 여부
	 */
	@SneakyThrows
	public final boolean responseData(HttpServletRequest req, HttpServletResponse res) {

		StringBuffer logMessage = new StringBuffer();
		
		if(logEnabled) {
			// start 로그
			logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
					.append("[I][GATEWAY MANAGER] > START");
			LogManager.I(logMessage);
			logMessage.setLength(0);
		}
		
		// 설정 정보를 불러들이지 못했을 경우 에러 메시지 생성
		if (this.serviceInfo == null) {
			
			resultMessage = "ER0402#No UbiService information";
			
			// 에러 메시지 로깅
			logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
					.append("[E][GATEWAY MANAGER] > ERROR : " + resultMessage);				
			LogManager.I(logMessage);
			logMessage.setLength(0);
			
			if(logEnabled) {
				// end 로그				
				logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
						.append("[I][GATEWAY MANAGER] > END");
				LogManager.I(logMessage);
				logMessage.setLength(0);
			}
			
			return false;
		}
		
		// 전송할 데이터의 정보(헤더 부분)
		StringBuffer outputParamBuffer = null;
		Hashtable<String, String> outputParam = null;
		
		// useService == true 는 내부의 UbiService를 사용하는 경우
		if(this.useService) {
			// 요청 파라미터 이름을 대문자로 변환해서 저장
			outputParam = decode(req);
		}else {
			// 요청 파라미터 이름을 대문자로 변환해서 저장
			outputParamBuffer = compareToIgnoreCase(req);	
		}

		// 요청 타입 초기화
		int requestType = TYPE_INVALID;
		
		// 페이지 번호 초기화
		int requestPageNum = TYPE_INVALID;

		// reqtype 파라미터 취득
		String reqtypeparam = req.getParameter("reqtype");

		// 서비스별 요청 타입 처리
		if(logEnabled && logDetail) {
			logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
					.append("[I][GATEWAY MANAGER] > REQUEST TYPE : "
					+ (reqtypeparam == null ? null : reqtypeparam.replaceFirst("%23", "#")));
			LogManager.I(logMessage);
			logMessage.setLength(0);
		}
		
		// reqtype 파라미터 존재할 경우
		if (!StrUtil.isNull(reqtypeparam)) {

			// reqtype 파라미터에 숫자만 파싱
			String[] reqsplits = URLDecoder.decode(reqtypeparam, "UTF-8").split("#");
			
			try {
				requestType = Integer.parseInt(W_2.Z(reqsplits[0]));
			} catch (Exception e) {
			}
			
			// 페이지 번호를 요청한 경우
			if (requestType == TYPE_91) {
				try {
					requestPageNum = Integer.parseInt(W_2.Z(reqsplits[1]));
				} catch (Exception e) {
				}

				if (requestPageNum < 1) {
					resultMessage = "";
					
					if(logEnabled) {
						// 에러 메시지 로깅
						logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
								.append("[E][GATEWAY MANAGER] > ERROR : " + resultMessage).append(I_3);				
						logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
								.append("[I][GATEWAY MANAGER] > END");
						LogManager.I(logMessage);
						logMessage.setLength(0);
					}
					
					return false;
				}
			}
		}

		if (requestType == TYPE_50 || requestType == TYPE_60 || requestType == TYPE_61) {
			if (!F_2.C) {
				resultMessage = "ER0110#Invalid license file to use eform.";
				
				if(logEnabled) {
					// 에러 메시지 로깅
					logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
							.append("[E][GATEWAY MANAGER] > ERROR : " + resultMessage).append(I_3);				
					logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
							.append("[I][GATEWAY MANAGER] > END");
					LogManager.I(logMessage);
					logMessage.setLength(0);
				}
				
				return false;
			}
		} else if (requestType == TYPE_0 || requestType == TYPE_2 || requestType == TYPE_3 || requestType == TYPE_10
				|| requestType == TYPE_11 || requestType == TYPE_12 
				|| requestType == TYPE_13
				|| requestType == TYPE_14 || requestType == TYPE_15 
				|| requestType == TYPE_17
				|| requestType == TYPE_16
				|| requestType == TYPE_18 || requestType == TYPE_19
				|| requestType == TYPE_20 || requestType == TYPE_91
				|| requestType == TYPE_93 || requestType == TYPE_94 || requestType == TYPE_99 || requestType == TYPE_1) {
			if (!F_2.B) {
				resultMessage = "ER0111#Invalid license file to use report.";
				
				if(logEnabled) {
					// 에러 메시지 로깅
					logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
							.append("[E][GATEWAY MANAGER] > ERROR : " + resultMessage).append(I_3);				
					logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
							.append("[I][GATEWAY MANAGER] > END");
					LogManager.I(logMessage);
					logMessage.setLength(0);
				}
				
				return false;
			}
		}

		if (requestType == TYPE_0 || requestType == TYPE_2 || requestType == TYPE_3 || requestType == TYPE_10
				|| requestType == TYPE_11 || requestType == TYPE_12 
				|| requestType == TYPE_13
				|| requestType == TYPE_14 || requestType == TYPE_15 
				|| requestType == TYPE_17
				|| requestType == TYPE_16
				|| requestType == TYPE_18 || requestType == TYPE_19
				|| requestType == TYPE_20 || requestType == TYPE_91
				|| requestType == TYPE_93 || requestType == TYPE_94 || requestType == TYPE_99 || requestType == TYPE_1
				|| requestType == TYPE_50 || requestType == TYPE_60 || requestType == TYPE_61) {
		} else {
			requestType = TYPE_INVALID;
		}

		if (requestType == TYPE_INVALID) {
			resultMessage = "";
			
			if(logEnabled) {
				// 에러 메시지 로깅
				logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
						.append("[E][GATEWAY MANAGER] > ERROR : " + resultMessage).append(I_3);				
				logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
						.append("[I][GATEWAY MANAGER] > END");
				LogManager.I(logMessage);
				logMessage.setLength(0);
			}
			
			return false;
		}

		// 요청 파라미터 취득
		String reqSubType = W_2.Z(req.getParameter("reqsubtype"));
		String jrffilename = W_2.Z(req.getParameter("jrffile"));
		String Imageid = W_2.Z(req.getParameter("imageid"));
		String serviceid = W_2.Z(req.getParameter("serviceid"));
		String reportTitle = W_2.Z(req.getParameter("reporttitle"));
		String fileCookie = W_2.Z(req.getParameter("filecookieno"));
		String svgOutput = W_2.Z(req.getParameter(""));
		String exportfilename = W_2.Z(req.getParameter("exportfilename"));
		String eformsavepath = W_2.Z(req.getParameter("eformsavepath"));
		String eformreportxml = W_2.Z(req.getParameter("eformreportxml"));
		
		// 다운로드할 파일 이름
		String downloadFileName = "";
		
		// export 시퀀스값 취득 (요청 타입 0에서 값이 없으면 새로 생성)
		String exportSeq = "";
		if(requestType == TYPE_0) {
			exportSeq = W_2.Z(req.getParameter("exportseq"));
			if(exportSeq.equals("")) {
				exportSeq = "" + nextExportSeq();
				
				// 내부 UbiService 사용시
				if(this.useService) {
					outputParam.put("EXPORTSEQ", exportSeq);
				}else {
					outputParamBuffer.replace(outputParamBuffer.indexOf(""), outputParamBuffer.indexOf("") + "".length(), "" + exportSeq);
				}
			}
		}else {
			exportSeq = W_2.Z(req.getParameter("exportseq"));
		}

		// 서블릿 파라미터를 디코딩
		reqSubType = URLDecoder.decode(reqSubType, "UTF-8");
		jrffilename = URLDecoder.decode(jrffilename, "UTF-8");
		Imageid = URLDecoder.decode(Imageid, "UTF-8");
		serviceid = URLDecoder.decode(serviceid, "UTF-8");
		reportTitle = URLDecoder.decode(reportTitle, "UTF-8");
		fileCookie = URLDecoder.decode(fileCookie, "UTF-8");
		svgOutput = URLDecoder.decode(svgOutput, "UTF-8");
		exportfilename = URLDecoder.decode(exportfilename, "UTF-8");
		eformsavepath = URLDecoder.decode(eformsavepath, "UTF-8");
		eformreportxml = URLDecoder.decode(eformreportxml, "UTF-8");

		// Jrf 파일 이름이 없으면 실패 처리
		if ("".equals(jrffilename)) {
			resultMessage = "ER0404#Jrf file name is empty";
			
			if(logEnabled) {
				// 에러 메시지 로깅
				logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
						.append("[E][GATEWAY MANAGER] > ERROR : " + resultMessage).append(I_3);				
				logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
						.append("[I][GATEWAY MANAGER] > END");
				LogManager.I(logMessage);
				logMessage.setLength(0);
			}
			
			return false;
		}

		// jrf 파일 확장자 없을 경우
		if (jrffilename.lastIndexOf(".") < 0 || jrffilename.length() == jrffilename.lastIndexOf(".") + 1) {
			resultMessage = "" + jrffilename + "]";
			
			if(logEnabled) {
				// 에러 메시지 로깅
				logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
						.append("[E][GATEWAY MANAGER] > ERROR : " + resultMessage).append(I_3);				
				logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
						.append("[I][GATEWAY MANAGER] > END");
				LogManager.I(logMessage);
				logMessage.setLength(0);
			}
			
			return false;
		}
		
		if(!reportTitle.equals(""))
			downloadFileName = reportTitle;
		else
			downloadFileName = jrffilename.substring(0, jrffilename.lastIndexOf("."));

		downloadFileName = URLEncoder.encode(downloadFileName, "UTF-8");
		
		// CORS 처리
		res.setHeader("Access-Control-Allow-Origin", "*");
		res.setHeader("Access-Control-Allow-Headers", "origin, x-requested-with, content-type, accept");
		res.setHeader("Access-Control-Allow-Credentials", "true");
		res.setHeader("Access-Control-Expose-Headers", "exportseq");

		// 요청 type별 응답 처리를 별도로 관리
		/////////////////////////////////////////////
		// 문서 데이터를 요청
		/////////////////////////////////////////////
		if (requestType == TYPE_0) {

			// 응답 데이터 문자 세트를 UTF-8로 고정
			res.setContentType("text/xml; charset=UTF-8");

			// response 정보에 gzip 정보 포함 처리
			if (contentEncoding.equals("gzip"))
				res.setHeader("Content-Encoding", "gzip");
		}

		/////////////////////////////////////////////
		// 문서(페이지) 데이터를 요청
		/////////////////////////////////////////////
		else if (requestType == TYPE_91) {

			// 응답 데이터 문자 세트를 UTF-8로 고정
			res.setContentType("text/xml; charset=UTF-8");

			// response 정보에 gzip 정보 포함 처리
			if (contentEncoding.equals("gzip"))
				res.setHeader("Content-Encoding", "gzip");
		}
		
		/////////////////////////////////////////////
		// PDF 파일 전송을 요청
		/////////////////////////////////////////////
		else if (requestType == TYPE_2) {

			res.setContentType("application/pdf");
		} 

		/////////////////////////////////////////////
		// 문서(페이지) 이미지 파일 전송을 요청
		/////////////////////////////////////////////
		else if (requestType == TYPE_3 || requestType == TYPE_10) {

			res.setContentType("image/png");
		}

		/////////////////////////////////////////////
		// 문서 파일 다운로드 요청
		/////////////////////////////////////////////
		else if (requestType == TYPE_14) {

			flushResponse(res, "UTF-8");
			res.setContentType("application/octet-stream");
			res.setHeader("Content-Disposition", "attachment; filename=\"" + downloadFileName + "" + "\";");
		}

		/////////////////////////////////////////////
		// PDF 파일 다운로드 요청
		/////////////////////////////////////////////
		else if (requestType == TYPE_11) {

			flushResponse(res, "UTF-8");
			res.setContentType("application/octet-stream");
			res.setHeader("Content-Disposition", "attachment; filename=\"" + downloadFileName + ".pdf" + "\";");
		}
		
		/////////////////////////////////////////////
		// 문서 파일 다운로드 요청
		/////////////////////////////////////////////
		else if (requestType == TYPE_15) {

			flushResponse(res, "UTF-8");
			res.setContentType("application/octet-stream");
			res.setHeader("Content-Disposition", "attachment; filename=\"" + downloadFileName + "" + "\";");
		}
		
		/////////////////////////////////////////////
		// 문서 파일 다운로드 요청
		/////////////////////////////////////////////
		else if (requestType == TYPE_17) {
		
			flushResponse(res, "UTF-8");
			res.setContentType("application/octet-stream");
			res.setHeader("Content-Disposition", "attachment; filename=\"" + downloadFileName + "" + "\";");
		}
		
		/////////////////////////////////////////////
		// 문서 파일 다운로드 요청
		/////////////////////////////////////////////
		else if (requestType == TYPE_16) {

			flushResponse(res, "UTF-8");
			res.setContentType("application/octet-stream");
			res.setHeader("Content-Disposition", "attachment; filename=\"" + downloadFileName + "" + "\";");
		}
		
		/////////////////////////////////////////////
		// 문서 파일 다운로드 요청
		/////////////////////////////////////////////
		else if (requestType == TYPE_18) {

			flushResponse(res, "UTF-8");
			res.setContentType("application/octet-stream");
			res.setHeader("Content-Disposition", "attachment; filename=\"" + downloadFileName + "" + "\";");
		} 

		/////////////////////////////////////////////
		// 문서 파일 다운로드 요청
		// cell 파일 요청은 TYPE_12로 처리
		/////////////////////////////////////////////
		else if (requestType == TYPE_12 || requestType == TYPE_13 || requestType == TYPE_19) {
		
			flushResponse(res, "UTF-8");
			res.setContentType("application/octet-stream");
			
			if(requestType == TYPE_19)
			{
				requestType = TYPE_12;
				res.setHeader("Content-Disposition", "attachment; filename=\"" + downloadFileName + ".cell" + "\";");
			}
			else
				res.setHeader("Content-Disposition", "attachment; filename=\"" + downloadFileName + "" + "\";");
		}

		/////////////////////////////////////////////
		// csv 파일 다운로드 요청
		/////////////////////////////////////////////
		else if (requestType == TYPE_20) {

			flushResponse(res, "UTF-8");
			res.setContentType("application/octet-stream");
			res.setHeader("Content-Disposition", "attachment; filename=\"" + downloadFileName + ".csv" + "\";");
		} 
		
		/////////////////////////////////////////////
		// 지정한 파일 다운로드 요청
		/////////////////////////////////////////////
		else if (requestType == TYPE_94) {			
			if (!isAllowedFileName(exportfilename)) {
				// 응답 데이터 문자 세트를 UTF-8로 고정
				res.setContentType("text/xml; charset=UTF-8");
				
				resultMessage = "ER0406#UbiServer URL has a forbidden string";

				if(logEnabled) {
					// 에러 메시지 로깅
					logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
							.append("[E][GATEWAY MANAGER] > ERROR : " + resultMessage + " - " + exportfilename).append(I_3);				
					logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
							.append("[I][GATEWAY MANAGER] > END");
					LogManager.I(logMessage);
					logMessage.setLength(0);
				}
				
				return false;
			}
			
			int extIndex = exportfilename.lastIndexOf('.') < 0 ? exportfilename.length() : exportfilename.lastIndexOf('.');
			String fileExt = exportfilename.substring(extIndex);
			
			// 하위 요청 타입이 19이면 cell 확장자로 처리
			if("19".equals(reqSubType)){
				fileExt = ".cell";
			}

			String Str_Filename = exportfilename;
			
			// 타이틀이 있으면 타이틀을 파일명으로 사용
			if(!reportTitle.equals(""))
				Str_Filename = reportTitle + fileExt;
			else{
				if(".cell".equals(fileExt))
					Str_Filename = exportfilename.substring(0, extIndex) 
							+ fileExt;
			}
			
			// 하위 요청 타입이 2이면 PDF로 응답
			if("2".equals(reqSubType)){
				
				// 응답 데이터 문자 세트를 PDF로 고정
				res.setContentType("application/pdf");
			}
			else{
				
				// 파일명을 인코딩하고 공백을 %20으로 변환
				Str_Filename = URLEncoder.encode(Str_Filename, "UTF-8");
				
				Str_Filename = Str_Filename.replaceAll("\\+", "%20");
				
				flushResponse(res, "UTF-8");
				res.setContentType("application/octet-stream");
				res.setHeader("Content-Disposition", "attachment; filename=\""	+ Str_Filename + "\";");
			}
		}
		
		/////////////////////////////////////////////
		// eform 요청
		/////////////////////////////////////////////
		else if (requestType == TYPE_50 || requestType == TYPE_60 || requestType == TYPE_61) {

			// 응답 데이터 문자 세트를 UTF-8로 고정
			res.setContentType("text/xml; charset=UTF-8");
		}

		// 내부 UbiService 사용 시 문서 데이터 요청은 기본 서비스 아이디 사용
		if (this.useService && requestType == TYPE_0) {
			serviceid = serviceInfo.Z();
		}

		// 내부 UbiService 사용 시 다른 서비스 아이디의 요청은 해당 서비스 URL로 전달
		if (this.useService && requestType != TYPE_0 && requestType != TYPE_50 && requestType != TYPE_60
				&& requestType != TYPE_61 && !StrUtil.isNull(serviceid) && !serviceid.equals(serviceInfo.Z())) {
			String resId = W_2.Z(req.getParameter("resid"));
			String resKey = W_2.Z(req.getParameter("key"));
			resId = URLDecoder.decode(resId, "UTF-8");
			resKey = URLDecoder.decode(resKey, "UTF-8");

			if (!this.service.I(resId, jrffilename, resKey, exportSeq)) {
				String serviceUrl = new A_2().I(serviceid, serviceInfo.A());

				if (!StrUtil.isNull(serviceUrl)) {
					boolean useHttps = false;
					if (serviceUrl.toLowerCase().indexOf("https") != -1) {
						useHttps = true;
					}

					URL url = new URL(serviceUrl);
					HttpURLConnection connection;
					if (useHttps) {
						connection = (HttpsURLConnection) url.openConnection();
					} else {
						connection = (HttpURLConnection) url.openConnection();
					}

					if (connection != null) {
						// String 타입의 세션 값은 요청 헤더로 전달
						HttpSession session = req.getSession(false);
						if (session != null) {
							Enumeration<?> attNames = session.getAttributeNames();
							String key;
							boolean first = true;

							while (attNames.hasMoreElements()) {
								key = (String) attNames.nextElement();

								if (session.getAttribute(key).getClass() == String.class) {
									connection.setRequestProperty(key, session.getAttribute(key).toString());

									if (this.logEnabled && this.logDetail) {
										if (first)
											first = false;
										else
											logMessage.append(I_3);

										logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
												.append("[I][GATEWAY MANAGER] > SESSION : [" + key + ":" + session.getAttribute(key).toString() + "]");
									}
								}
							}

							if (this.logEnabled && this.logDetail && logMessage.length() > 0) {
								LogManager.I(logMessage);
								logMessage.setLength(0);
							}
						}

						connection.setDoOutput(true);
						connection.setDoInput(true);
						connection.setUseCaches(false);
						connection.setRequestMethod("POST");
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

						// 요청 파라미터를 그대로 전달
						DataOutputStream postOut = new DataOutputStream(connection.getOutputStream());
						Map<String, String[]> requestMap = req.getParameterMap();
						Iterator<String> paramKeys = requestMap.keySet().iterator();
						StringBuffer postData = new StringBuffer();

						while (paramKeys.hasNext()) {
							String paramKey = paramKeys.next();
							String paramValue = W_2.Z(requestMap.get(paramKey)[0]);
							postData.append(paramKey + "=" + paramValue + "&");
						}

						postOut.writeBytes(postData.toString());
						postOut.flush();
						postOut.close();

						ServletOutputStream servletOut = res.getOutputStream();
						InputStream connIn = connection.getInputStream();

						try {
							byte[] buffer;
							int readLen;
							while ((readLen = connIn.read(buffer = new byte[BUFFER_SIZE], 0, BUFFER_SIZE)) != -1) {
								servletOut.write(buffer, 0, readLen);

								if (requestType == TYPE_91 || requestType == TYPE_93) {
									servletOut.flush();
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							return false;
						} finally {
							if (connIn != null) {
								try {
									connIn.close();
								} catch (Exception e2) {
								}
							}
							if (servletOut != null) {
								try {
									servletOut.close();
								} catch (Exception e2) {
								}
							}
						}

						return true;
					}

					return false;
				}
			}
		}

		// 세션 정보 문자열
		String sessionString = "";
		
		com.quadebex.server.I_2 serviceSocket = null;

		if(this.logEnabled && this.logDetail)
		{
			logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
					.append("[I][GATEWAY MANAGER] > UBISERVICE ID : " + serviceid 
					+ "[ Active(" + (serviceInfo.A() == null ? "0" : serviceInfo.A().length + "") + ")"
					+ ", Standby(" + (serviceInfo.E() == null ? "0" : serviceInfo.E().length + "") + ") ]");
			LogManager.I(logMessage);
			logMessage.setLength(0);
		}
		
		// 외부 UbiService 사용 시 서비스 아이디로 연결 정보 취득
		if (!this.useService) {
			serviceSocket = A_2.I(serviceid, serviceInfo
					.A(), serviceInfo.E());
		}
		
		if(serviceSocket != null)
		{
			// 서비스 아이디로 연결할 때 ServiceID에 값을 넣어준다
			serviceid = serviceSocket.I();
			
			if(this.logEnabled && this.logDetail)
			{
				logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
						.append("[I][GATEWAY MANAGER] > UBISERVICE IP : " + serviceSocket.Z() + ", UBISERVICE PORT : " + serviceSocket.C());
				LogManager.I(logMessage);
				logMessage.setLength(0);
			}
		}

		// 연결된 UbiService가 있거나 내부 UbiService를 사용하는 경우 요청 처리
		if(serviceSocket != null || (this.useService && this.service != null)) 
		{
			resultMessage = "";
			
			sessionString = "";
	
			// 각 request의 session 정보 중에서 String인 데이터만 전달
			HttpSession session = req.getSession(false);
			if (session != null) {
				Enumeration<?> attNames = session.getAttributeNames();
				String key;
				boolean first = true;
				
				while (attNames.hasMoreElements()) {
					key = (String) attNames.nextElement();
					
					if(session.getAttribute(key).getClass() == String.class){
						
						sessionString += key + ""
							+ session.getAttribute(key).toString()
							+ "";
						
						// 자세한 로그 설정일 경우 세션 정보를 로그로 남김
						if(this.logEnabled && this.logDetail)
						{
							if(first)
								first = false;
							else
								logMessage.append(I_3);
							
							logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
									.append("[I][GATEWAY MANAGER] > SESSION : [" + key + ":" + session.getAttribute(key).toString() + "]");
						}
					}
				}
							
				if(this.logEnabled && this.logDetail)
				{
					if(logMessage.length() > 0)
					{
						LogManager.I(logMessage);
						logMessage.setLength(0);
					}
				}
			} 
			
			String clientAddr = req.getRemoteAddr();
			String clientAgent = req.getHeader("User-Agent");
			
			if(this.useService)
			{
				outputParam.put(this.KEY_IMAGE_ID, Imageid);
				outputParam.put(this.KEY_SERVICE_ID, serviceid);
				outputParam.put(this.KEY_URF_TYPE, contentEncoding);
				outputParam.put(this.KEY_SESSION, sessionString);
				outputParam.put(this.KEY_CLIENT_ADDR, clientAddr);
				outputParam.put(this.KEY_CLIENT_AGENT, clientAgent == null ? "" : clientAgent);
				outputParam.put(this.KEY_LOG_ID, logId);
				outputParam.put(this.KEY_EFORM_SAVE_PATH, eformsavepath);
				outputParam.put(this.KEY_EFORM_REPORT_XML, eformreportxml);
			}else
			{
				appendParam(outputParamBuffer, this.KEY_IMAGE_ID, Imageid);
				appendParam(outputParamBuffer, this.KEY_SERVICE_ID, serviceid);
				appendParam(outputParamBuffer, this.KEY_URF_TYPE, contentEncoding);
				appendParam(outputParamBuffer, this.KEY_SESSION, sessionString);
				appendParam(outputParamBuffer, this.KEY_CLIENT_ADDR, clientAddr);
				appendParam(outputParamBuffer, this.KEY_CLIENT_AGENT, clientAgent == null ? "" : clientAgent);
				appendParam(outputParamBuffer, this.KEY_LOG_ID, logId);
				appendParam(outputParamBuffer, this.KEY_EFORM_SAVE_PATH, eformsavepath);
				appendParam(outputParamBuffer, this.KEY_EFORM_REPORT_XML, eformreportxml);
				
				// 앞에서 입력 받은 데이터 정보와 함께 데이터를 출력
				outputParamBuffer.append(I.Z_2.I);
			}

			if("true".equals(svgOutput)){
				if (requestType == TYPE_0 || requestType == TYPE_92) {
					res.setContentType("image/svg+xml");
				}
			}

			try {				
				if(this.useService)
				{
					res.setHeader("exportseq", exportSeq);
					
					this.service.I(res.getOutputStream(), outputParam);
				}else
				{
					if (sendRequest(serviceSocket, outputParamBuffer)) {
						res.setHeader("exportseq", exportSeq);

						if (sendResponse(serviceSocket, res.getOutputStream(), requestType, res)) {
							this.outputSent = true;
						}
					}
				}
			}
			// 연결 후에 각종 InputStream을 사용하는 과정에서 발생한 에러 처리
			catch (Exception ex) {
				resultMessage = "ER0419#Unknown error during processing for request";
				
				if(logEnabled) {
					// 에러 메시지 로깅
					logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
							.append("[E][GATEWAY MANAGER] > UBISERVICE EXECUTE EXCEPTION : " + resultMessage + " - " + ex.getMessage());				
					LogManager.I(logMessage);
					logMessage.setLength(0);
				}
			} finally {
				if (serviceSocket != null) {
					try {
						serviceSocket.close();
					} catch (Exception e2) {}
					
					serviceSocket = null;
				}
			}
		}
		// 연결할 UbiService가 없는 경우
		else{
			resultMessage = "";

			if(logEnabled) {
				// 에러 메시지 로깅
				logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
						.append("[E][GATEWAY MANAGER] > UBISERVICE CONNECT ERROR : " + resultMessage);				
				LogManager.I(logMessage);
				logMessage.setLength(0);
			}
		}
		
		// end 로그
		if(logEnabled) {
			logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
					.append("[I][GATEWAY MANAGER] > END");
			LogManager.I(logMessage);
			logMessage.setLength(0);
		}
		
		if(W_2.D(resultMessage)){
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * 연결된 소켓에 요청을 전송한다.
	 * @param socket 소켓객체
	 * @param post 전송할 요청 데이터
	 * @return 전송 성공 여부
	 */
	private boolean sendRequest(Socket socket, StringBuffer post) {

		boolean ret = true;
		
		StringBuffer logMessage = new StringBuffer();
		
		if(this.logEnabled) {
			// start 로그
			logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
					.append("[I][GATEWAY MANAGER][SEND REQUEST] > START");
			LogManager.I(logMessage);
			logMessage.setLength(0);
		}
		
		BufferedWriter writer = null;

		try {

			writer = new BufferedWriter(new OutputStreamWriter(
					socket.getOutputStream(), "UTF-8"));

			writer.write(post.toString());
			writer.flush();

		} catch (Exception ex) {
			ret = false;
			
			resultMessage = "ER0407#An unknown error occurred while sending request data";
			
			if(logEnabled) {
				// 에러 메시지 로깅
				logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
						.append("[E][GATEWAY MANAGER][SEND REQUEST] > EXCEPTION : " + resultMessage + " - " + ex.getMessage());				
				LogManager.I(logMessage);
				logMessage.setLength(0);
			}
		}

		if(logEnabled) {
			// end 로그
			logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
					.append("[I][GATEWAY MANAGER][SEND REQUEST] > END");
			LogManager.I(logMessage);
			logMessage.setLength(0);
		}
		
		return ret;
	}

	/**
	 * 연결된 소켓에서 응답을 수신해서 지정된 출력 스트림으로 전송한다.
	 * @param socket 요청을 전송한 소켓객체
	 * @param out 출력 스트림 객체
	 * @param requestType 요청 타입
	 * @param res HttpServletResponse 객체
	 * @return 전송 성공 여부
	 */
	private boolean sendResponse(Socket socket, ServletOutputStream out, int requestType, HttpServletResponse res) {

		boolean ret = true;

		StringBuffer logMessage = new StringBuffer();
		
		if(this.logEnabled) {
			// start 로그
			logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
					.append("[I][GATEWAY MANAGER][SEND RESPONSE] > START");
			LogManager.I(logMessage);
			logMessage.setLength(0);
		}
		
		// 요청 타입 1: 헤더를 확인한 뒤 데이터를 그대로 전달
		if (requestType == TYPE_1) {
			// 데이터를 임시로 저장해 두기 위한 버퍼
			byte[] buffer;
			int http_amt;
			String tempStr = null;

			// 소켓에서 데이터를 수신하기 위한 변수
			BufferedInputStream socketIn = null;
			// 출력 스트림
			BufferedOutputStream out1 = null;

			try {
				socket.setSoTimeout(this.soTimeout);

				buffer = new byte[HEADER_LENGTH];
				socketIn = new BufferedInputStream(socket.getInputStream());
				out1 = new BufferedOutputStream(out);

				// save header portion of data
				http_amt = socketIn.read(buffer, 0, HEADER_LENGTH);
				tempStr = new String(buffer);
				
				// 결과 데이터 설정
				if ( tempStr != null && tempStr.length() == HEADER_LENGTH
						&& tempStr.indexOf("") == 0 && tempStr.indexOf("#") == HEADER_LENGTH - 1) {
					resultMessage = tempStr;
				}				
				
				out1.write(buffer, 0, http_amt);

				while ((http_amt = socketIn.read(buffer = new byte[BUFFER_SIZE], 0, BUFFER_SIZE)) != -1) {
					out1.write(buffer, 0, http_amt);
				}
			} catch (Exception ex) {
				ret = false;
				
				resultMessage = "ER0408#An unknown error occurred while sending response data";
				
				if(logEnabled) {
					// 에러 메시지 로깅
					logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
							.append("[E][GATEWAY MANAGER][SEND RESPONSE] > EXCEPTION : " + resultMessage + " - " + ex.getMessage());				
					LogManager.I(logMessage);
					logMessage.setLength(0);
				}
			} finally {
				// 스트림 종료
				if (socketIn != null) {
					try {
						socketIn.close();
					} catch (Exception e2) {
					}
					socketIn = null;
				}
				if (out1 != null) {
					try {
						out1.close();
					} catch (Exception e2) {
					}
					out1 = null;
				}
			}
		} // end_if : 타입 1 데이터 정보 수신
		else if (requestType == TYPE_0) {

			// UTF-8 문자 데이터를 전송하기 위한 입력, 출력 스트림
			BufferedReader socketReader = null;
			BufferedWriter out3utf = null;
			// gzip 처리를 위해서 사용할 입력, 출력 버퍼
			BufferedInputStream socketIn = null;
			BufferedOutputStream outgzip = null;

			try {
				socket.setSoTimeout(this.soTimeout);

				// UTF-8 전송
				if (!contentEncoding.equals("gzip")) {

					char[] tempReportBuffer = new char[BUFFER_SIZE];
					char[] tempResultBuffer = new char[HEADER_LENGTH];
					int readLen = 0;

					socketReader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
					out3utf = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));

					// save header portion of data
					readLen = socketReader.read(tempResultBuffer, 0, HEADER_LENGTH);
					String tempStr = new String(tempResultBuffer);
					// 결과 데이터 설정
					if ( tempStr != null && tempStr.length() == HEADER_LENGTH
							&& tempStr.indexOf("") == 0 && tempStr.indexOf("#") == HEADER_LENGTH - 1) {
						resultMessage = tempStr;
					}					
					
					out3utf.write(tempResultBuffer, 0, readLen);

					while ((readLen = socketReader.read(tempReportBuffer, 0, BUFFER_SIZE)) != -1) {
						out3utf.write(tempReportBuffer, 0, readLen);
					}
				} else { // GZIP 처리
					int http_amt = 0;
					String tempStr = null;
					byte[] buffer = new byte[HEADER_LENGTH];

					socketIn = new BufferedInputStream(socket.getInputStream());
					outgzip = new BufferedOutputStream(out);

					// save header portion of data
					http_amt = socketIn.read(buffer, 0, HEADER_LENGTH);
					tempStr = new String(buffer);
					// 결과 데이터 설정
					if ( tempStr != null && tempStr.length() == HEADER_LENGTH
							&& tempStr.indexOf("") == 0 && tempStr.indexOf("#") == HEADER_LENGTH - 1) {
						resultMessage = tempStr;

						// Content-Encoding 헤더 변경
						res.setHeader("Content-Encoding", "");
					}					
					
					outgzip.write(buffer, 0, http_amt);

					while ((http_amt = socketIn.read(buffer = new byte[BUFFER_SIZE], 0, BUFFER_SIZE)) != -1) {
						outgzip.write(buffer, 0, http_amt);
					}
				}
			} catch (Exception ex) {
				ret = false;
				
				resultMessage = "ER0409#An unknown error occurred while sending response data";
				
				if(logEnabled) {
					// 에러 메시지 로깅
					logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
							.append("[E][GATEWAY MANAGER][SEND RESPONSE] > EXCEPTION : " + resultMessage + " - " + ex.getMessage());				
					LogManager.I(logMessage);
					logMessage.setLength(0);
				}
			} finally {
				if (socketReader != null) {
					try {
						socketReader.close();
					} catch (Exception e2) {
					}
					socketReader = null;
				}
				if (out3utf != null) {
					try {
						out3utf.close();
					} catch (Exception e2) {
					}
					out3utf = null;
				}
				if (socketIn != null) {
					try {
						socketIn.close();
					} catch (Exception e2) {
					}
					socketIn = null;
				}
				if (outgzip != null) {
					try {
						outgzip.close();
					} catch (Exception e2) {
					}
					outgzip = null;
				}
			}
		} else if (requestType == TYPE_2 || requestType == TYPE_3 || requestType == TYPE_10) {
			
			BufferedInputStream socketIn = null;
			BufferedOutputStream out4 = null;

			try {
				socket.setSoTimeout(this.soTimeout);

				socketIn = new BufferedInputStream(socket.getInputStream());
				out4 = new BufferedOutputStream(out);

				int http_amt3 = 0;
				byte[] buffer;

				// save header portion of data
				if (requestType == TYPE_2) {
					byte[] temp = new byte[4];
					socketIn.read(temp, 0, 4);
					String tempStr = new String(temp);
					if (tempStr.equals("")) // 결과 정보 전송시
					{
						out4.write(temp, 0, 4);
					} else // PDF 정보 전송시
					{
						int bufSize = ByteBuffer.wrap(temp).getInt();
						res.setContentLength(bufSize);
					}
				} else if (requestType == TYPE_3) {
					byte[] temp = new byte[6];
					socketIn.read(temp, 0, 6);

					String tempStr = new String(temp);

					// 이미지 크기를 응답 길이로 설정
					if (tempStr.equals("%IMAGE")) 
					{
						byte[] temp2 = new byte[4];

						socketIn.read(temp2, 0, 4);
						int bufSize = ByteBuffer.wrap(temp2).getInt();
						res.setContentLength(bufSize);
					}
					else if (tempStr.indexOf("") == 0) // 결과 정보 전송시
					{
						resultMessage = tempStr + "#";
						
						res.setHeader("Content-Encoding", "");
					
						out4.write(temp, 0, 6);
					}
					else // 이미지 전송시
					{
						out4.write(temp, 0, 6);
					}
				}

				while ((http_amt3 = socketIn.read(buffer = new byte[BUFFER_SIZE], 0, BUFFER_SIZE)) != -1) {
					out4.write(buffer, 0, http_amt3);
				}

			} catch (Exception ex) {
				ret = false;
				
				resultMessage = "ER0410#An unknown error occurred while sending response data";
				
				if(logEnabled) {
					// 에러 메시지 로깅
					logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
							.append("[E][GATEWAY MANAGER][SEND RESPONSE] > EXCEPTION : " + resultMessage + " - " + ex.getMessage());				
					LogManager.I(logMessage);
					logMessage.setLength(0);
				}
			} finally {
				if (socketIn != null) {
					try {
						socketIn.close();
					} catch (Exception e2) {
					}
					socketIn = null;
				}

				if (out4 != null) {
					try {
						out4.close();
					} catch (Exception e2) {
					}
					out4 = null;
				}
			}
		}
		// 그 밖의 요청 타입
		else {

			// 데이터를 전송하기 위해서 사용되는 입력, 출력 스트림
			BufferedInputStream socketIn = null;
			BufferedOutputStream outjson = null;

			try {
				socket.setSoTimeout(this.soTimeout);

				socketIn = new BufferedInputStream(socket.getInputStream());
				outjson = new BufferedOutputStream(out);
				int http_amtjson = 0;
				
				// 문서(페이지) 데이터 요청을 gzip으로 처리하는 경우
				if (requestType == TYPE_91 && contentEncoding.equals("gzip")) {
					String tempStr = null;

					byte[] buffer2 = new byte[HEADER_LENGTH];
					http_amtjson = socketIn.read(buffer2, 0,
							HEADER_LENGTH);
					tempStr = new String(buffer2);
					// 결과 데이터 설정
					if ( tempStr != null && tempStr.length() == HEADER_LENGTH
							&& tempStr.indexOf("") == 0 && tempStr.indexOf("#") == HEADER_LENGTH - 1) {
						resultMessage = tempStr;

						// Content-Encoding 헤더 변경
						res.setHeader("Content-Encoding", "");
					}					

					outjson.write(buffer2, 0, http_amtjson);

					while ((http_amtjson = socketIn.read(buffer2 = new byte[BUFFER_SIZE], 0,
							BUFFER_SIZE)) != -1) {
						outjson.write(buffer2, 0, http_amtjson);
					}
				} else {
					byte[] buffer3;
					while ((http_amtjson = socketIn.read(buffer3 = new byte[BUFFER_SIZE], 0, BUFFER_SIZE)) != -1) {
						
						String tempStr = new String(buffer3);						
						if(tempStr.indexOf("") == 0)
						{
							resultMessage = tempStr.substring(
									tempStr.indexOf(""),
									tempStr.indexOf("")
									+ HEADER_LENGTH);
						}
						
						outjson.write(buffer3, 0, http_amtjson);

						// 요청 타입 93, 99는 읽을 때마다 바로 전송
						if (requestType == TYPE_93
								|| requestType == TYPE_99) {
							outjson.flush();
						}
					}
				}
			} catch (Exception ex) {
				ret = false;
				
				resultMessage = "ER0411#An unknown error occurred while sending response data";
				
				if(logEnabled) {
					// 에러 메시지 로깅
					logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
							.append("[E][GATEWAY MANAGER][SEND RESPONSE] > EXCEPTION : " + resultMessage + " - " + ex.getMessage());				
					LogManager.I(logMessage);
					logMessage.setLength(0);
				}
			} finally {
				if (socketIn != null) {
					try {
						socketIn.close();
					} catch (Exception e2) {
					}
					socketIn = null;
				}

				if (outjson != null) {
					try {
						outjson.close();
					} catch (Exception e2) {}
					outjson = null;
				}
			}
		}
		
		if(this.logEnabled) {
			// end 로그
			logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
					.append("[I][GATEWAY MANAGER][SEND RESPONSE] > END");
			LogManager.I(logMessage);
			logMessage.setLength(0);
		}
		
		return ret;
	}

	
	
	/**
	 * 외부 UbiService 처리시 전송할 파라미터를 생성
	 * @param req HttpServletRequest 객체
	 * @return 전송할 파라미터 문자열
	 */
	public final StringBuffer compareToIgnoreCase(HttpServletRequest req) {
		
		Map<String, String[]> requestMap = req.getParameterMap();
		Set<String> keys = requestMap.keySet();
		Iterator<String> e = keys.iterator();

		StringBuffer outputParam = new StringBuffer();
		
		StringBuffer logMessage = new StringBuffer();
		
		String key;
		String value;
		
		String reqType = "";

		while (e.hasNext()) {
			key = e.next();
			value = W_2.Z(requestMap.get(key)[0]);

			// 인코딩된 상태로 들어오게 되므로 디코딩 처리
			try {
				value = URLDecoder.decode(value, "UTF-8");
			} catch (Exception ex) {
			}

			if (key.compareToIgnoreCase("reqtype") == 0) {
				if(value.indexOf('#') > 0) {
					String[] values = value.split("#");
					int requestTypeInt = TYPE_INVALID;
					int requestPageNumInt = 0;		
					
					try {
						requestTypeInt = Integer.parseInt(W_2.Z(values[0]));
					} catch (Exception ex) {
					}
					
					if(requestTypeInt == TYPE_91) {
						try {
							requestPageNumInt = Integer.parseInt(W_2.Z(values[1]));
						} catch (Exception ex) {
						}
						
						appendParam(outputParam, KEY_REQ_TYPE, "" + requestTypeInt);
						appendParam(outputParam, KEY_PAGE_NUM, "" + requestPageNumInt);						
						continue;
					}else {
						appendParam(outputParam, KEY_REQ_TYPE, value);
					}
				}else {
					appendParam(outputParam, KEY_REQ_TYPE, value);
				}
			} else {
				appendParam(outputParam, key.toUpperCase(), value);
			}
			
			if(key.toUpperCase().equals("REQTYPE"))
				reqType = value;
		}
		
		// 요청 정보 로그 설정일 경우 요청 타입 0의 요청 정보 로그 출력
		if(this.logEnabled && this.logDetail && this.logRequestInfo && reqType.equals("0") ) {
			for (String reqKey : keys) {
				value = W_2.Z(requestMap.get(reqKey)[0]);

				// 인코딩된 상태로 들어오게 되므로 디코딩 처리
				try {
					value = URLDecoder.decode(value, "UTF-8");
				} catch (Exception ex) {
				}
				
				logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
						.append("[I][GATEWAY MANAGER][REQUEST INFO] > " + reqKey.toUpperCase() + " : " + value);
				LogManager.I(logMessage);
				logMessage.setLength(0);
			}
		}

		return outputParam;
	}
	
	/**
	 * 내부 UbiService 사용시 전송할 파라미터를 생성
	 * @param req HttpServletRequest 객체
	 * @return 전송할 파라미터 테이블
	 */
	public final Hashtable<String, String> decode(HttpServletRequest req) {
		
		Hashtable<String, String> outputParam = new Hashtable<String, String>();
		
		Map<String, String[]> requestMap = req.getParameterMap();
		Set<String> keys = requestMap.keySet();
		Iterator<String> e = keys.iterator();

		StringBuffer logMessage = new StringBuffer();
		
		String key;
		String value;
		
		String reqType = "";

		while (e.hasNext()) {
			key = e.next();
			value = W_2.Z(requestMap.get(key)[0]);

			// 인코딩된 상태로 들어오게 되므로 디코딩 처리
			try {
				value = URLDecoder.decode(value, "UTF-8");
			} catch (Exception ex) {
			}

			if (key.compareToIgnoreCase("reqtype") == 0) {
				if(value.indexOf('#') > 0) {
					String[] values = value.split("#");
					int requestTypeInt = TYPE_INVALID;
					int requestPageNumInt = 0;		
					
					try {
						requestTypeInt = Integer.parseInt(W_2.Z(values[0]));
					} catch (Exception ex) {
					}
					
					if(requestTypeInt == TYPE_91) {
						try {
							requestPageNumInt = Integer.parseInt(W_2.Z(values[1]));
						} catch (Exception ex) {
						}
						
						outputParam.put(KEY_REQ_TYPE, "" + requestTypeInt);
						outputParam.put(KEY_PAGE_NUM, "" + requestPageNumInt);						
						continue;
					}else {
						outputParam.put(KEY_REQ_TYPE, value);
					}
				}else {
					outputParam.put(KEY_REQ_TYPE, value);
				}
			} else {
				outputParam.put(key.toUpperCase(), value);
			}
			
			if(key.toUpperCase().equals("REQTYPE"))
				reqType = value;
		}
		
		// 요청 정보 로그 설정일 경우 요청 타입 0의 요청 정보 로그 출력
		if(this.logEnabled && this.logDetail && this.logRequestInfo && reqType.equals("0") ) {
			for (String reqKey : keys) {
				value = W_2.Z(requestMap.get(reqKey)[0]);

				// 인코딩된 상태로 들어오게 되므로 디코딩 처리
				try {
					value = URLDecoder.decode(value, "UTF-8");
				} catch (Exception ex) {
				}
				
				logMessage.append(LogManager.format(this.logId, this.GATE_TAG))
						.append("[I][GATEWAY MANAGER][REQUEST INFO] > " + reqKey.toUpperCase() + " : " + value);
				LogManager.I(logMessage);
				logMessage.setLength(0);
			}
		}

		return outputParam;
	}
	
	/**
	 * 데이터 추가 시 구분코드를 붙여서 추가하는 메서드
	 */
	private void appendParam(StringBuffer buffer, String key, String value)
	{
		buffer.append("").append(key).append("").append(value);
	}
	
	private static synchronized long nextExportSeq()
	{
		// 9223372036854775806 초과 시 다시 0으로 초기화 처리
		if(exportSeqCounter > 9223372036854775806L)
			exportSeqCounter = 0;

		return exportSeqCounter++;
	}

	/**
	 * 응답 플러시 처리 (현재 수행하는 작업 없음)
	 */
	private void flushResponse(HttpServletResponse response, String charset) {
	}
	
	/**
	 * 결과 메시지를 반환한다.
	 * @return 결과 메시지
	 */
	public final String I() {
		return this.resultMessage;
	}
	
	/**
	 * 응답 데이터 전송 여부를 반환한다.
	 * @return 응답 데이터 전송 여부
	 */
	public final boolean Z() {
		return this.outputSent;
	}

	/**
	 * <pre>
	 * 파일명에 허용되지 않는 문자가 있는지 확인하는 메서드
	 * 
	 * @param fileName 체크할 문자열
	 * @return 정상 여부
	 * </pre>
	 */
	private boolean isAllowedFileName(String fileName) {
		
		boolean isAllowed = true;
		
		for(int i = 0; i < this.INVALID_CHARS.length; i++) {			
			if(fileName.indexOf(this.INVALID_CHARS[i]) != -1) {
				isAllowed = false;
			}
		}
		
		return isAllowed;
	}
}
