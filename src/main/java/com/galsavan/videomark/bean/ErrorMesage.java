/*
 * Carries an error code, a message and an optional index in public fields; the two-argument
 * constructor leaves the index at zero.
 */
package com.galsavan.videomark.bean;

public class ErrorMesage{

    public ErrorMesage(){
    }

    public ErrorMesage(int code, String errorMessage){
      this.code = code;
      this.errorMessage = errorMessage;
    }

    public ErrorMesage(int code, String errorMessage,int index){
        this.code = code;
        this.errorMessage = errorMessage;
        this.index = index;
    }

    public int code;
    public String errorMessage;
    public int index;
}
