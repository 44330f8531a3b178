package com.lk2.invention.lab.exception;

/**
 * 패턴 외곽선 인코딩 형식이 맞지 않은 경우 발생하는 예외
 */
public class PatternOutlineCodeFormatException extends Exception {
	/**
	 * Auto generated Serial Version UID 
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * 예외 코드
	 */
	private final int ERROR_CODE = 300;
	
	/**
	 * 예외 이유 문자열
	 */
	private String reason;
	
	
	/**
	 * 생성자
	 * @param reason 예외 이유 문자열
	 */
	public PatternOutlineCodeFormatException(String reason){
		this.reason = reason;
	}
	
	/**
	 * 예외 코드 반환
	 * @return 예외 코드
	 */
	public int getException(){
		return ERROR_CODE;
	}
	
	/**
	 * 예외에 대한 자세한 정보 반환
	 */
	public String toString(){
		// The reason is not passed to Exception, so getMessage() returns null and only toString()
		// exposes it.
		return reason;
	}
}
