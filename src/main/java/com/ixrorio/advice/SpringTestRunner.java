/*
 * Starts the advice module for one test run from a Spring XML configuration. init and main each
 * load applicationContext.xml and take the bean applicationContext-main from it as a second
 * context. They publish that context through Utils, then fetch ixrorioMain, give it the run number
 * and call its init. main reads the run number from standard input and always uses debug true.
 */
package com.ixrorio.advice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import pac1.Bean.Config;
import pac1.Bean.Log;

/**
 * Builds the Spring context and starts IxroRioAdviceMain for one test run.
 */
public class SpringTestRunner{


	public static final String className = "SpringTestRunner";
	
	public int testRunNum = -1;
				
	/**
	 * Set only by init; main keeps its bean in a local variable instead.
	 */
	public IxroRioAdviceMain myBean = null;
				
	public SpringTestRunner(int tstrun){
		testRunNum = tstrun;
	}
	
	public void init(boolean debug){
		
		Log.debugLog(className,"init","","","Method called");
		// Any exception is logged with its stack trace and not rethrown, so myBean may stay null
		// or hold a bean whose init did not finish.
		try{
		    ApplicationContext ctx = new ClassPathXmlApplicationContext("applicationContext.xml");
		    // "applicationContext-main" must itself be an ApplicationContext. "ixrorioMain" is
		    // looked up in that inner context.
		    ApplicationContext ctx2 = (ApplicationContext)ctx.getBean("applicationContext-main");
		    // Published before ixrorioMain is fetched, so Utils.getBean works for code reached
		    // from that bean's init.
		    Utils.setAppContext(ctx2);
		    
		    myBean =  (IxroRioAdviceMain)ctx2.getBean("ixrorioMain");				
		    myBean.setNumTestRun(testRunNum);
		    			    
		    myBean.init(debug);			    
		    
		}catch(Exception ex){Log.stackTraceLog(className,"init","","","Exception - ",ex);}
	}
		
	
	
	//***************************************************************
	//						Main method
	//***************************************************************			
	
	public static void main(String[] args) throws Exception {
		
		// Set before loadConfigFile runs, so the prefix is already in place when the configuration
		// loads.
		Config.logFilePrefix = "rtg";
		Config.loadConfigFile();
		
		boolean debug = true;
		
		System.out.print("Enter The Test Run Number : ");		
		System.out.flush();
			int tstrun = -1;
			BufferedReader br = new BufferedReader(new InputStreamReader(System.in));		
			try{
				// Only IOException is caught below; a non-numeric entry throws
				// NumberFormatException out of main.
				tstrun = Integer.parseInt(br.readLine());
				//begin execution
			    ApplicationContext ctx = new ClassPathXmlApplicationContext("applicationContext.xml");
			    ApplicationContext ctx2 = (ApplicationContext)ctx.getBean("applicationContext-main");
			    Utils.setAppContext(ctx2);
			    
			    IxroRioAdviceMain myBean =  (IxroRioAdviceMain)ctx2.getBean("ixrorioMain");				
			    myBean.setNumTestRun(tstrun);
			    			    
			    myBean.init(debug);
			    
		    }catch(IOException ex){
			    System.out.println("Exception :"+ex);
			    System.exit(1);
			}		     
	}
}
