package WELTEREL;

import OPUS.JOPUS.JMsg;

/**
This Class contains methods to perform time conversions.
*/

public class TimeConversion
{
	static final double SECS_PER_DAY = 86400.0;
	static final double SECS_PER_HR  = 3600.0;
	static final double SECS_PER_MIN = 60.0;
	static final double DAYS_PER_YR  = 365.25;
	static final double MJD_FACTOR   = 2400000.5;
	
	private JMsg msgObj = null;

	public TimeConversion()
	{
		msgObj = JMsg.getInstance();
	}

/**
This method converts an MJD time value to a Julian date seconds time value.

@param mjd MJD date number
*/

	public double mjdToJulSecs(double mjd)
	{
		double julTime;
		
		julTime = (MJD_FACTOR + mjd) * SECS_PER_DAY;
		return julTime;
	}

/**
 * This method converts a Julian date seconds time value to an MJD time value. 
 * @param julianTime Julian date seconds
 * @return MJD time value corresponding to julian date seconds time value
 */
	public double julSecsToMjd(double julianTime) {
	    
	    double mjdTime;
	    
	    mjdTime = ((julianTime / SECS_PER_DAY) - MJD_FACTOR);
	    
	    return mjdTime;
	    
	}
/**
This method converts a Julian date seconds time value to a SOGS
character value time.

@param julTime Julian date time value.
@return SOGS character time value equivalent to julTime.

@exception InvalidValueException
*/

	public String julSecsToSogsChar(double julTime) throws InvalidValueException
	{
		StringBuffer sogsTime = null;
		
		try {
		
			double juld  = (julTime / SECS_PER_DAY) + 0.5;
			double z     = (int)juld;
			double f     = juld - z;
			double a     = 0.0;
			
			if (z < 2299161.0)
				a = z;
			else {
				a = (int)((z - 1867216.25) / 36524.25);
				a = z + 1.0 + a - (int)(a / 4.0);
			}
		
			double b     = a + 1524.0;
			int cwhole   = (int)((b - 122.1) / DAYS_PER_YR);
			double c     = cwhole;
			int dwhole   = (int)(DAYS_PER_YR * c);
			int ewhole   = (int)((b - dwhole) / 30.6001);
			double e     = ewhole;
		
			double day   = (b - dwhole - (int)(30.6001 * e)) + f;
			int month    = (ewhole < 14) ? ewhole - 1 : ewhole - 13;
			int year     = (month > 2) ? cwhole - 4716 : cwhole - 4715;
		
			int lp = (year % 400 == 0 || year % 4 == 0 && year % 100 != 0) ? 1 : 0;

			// half a millisecond, expressed in days, is added so the milliseconds round
			double dayOfYear = begMonth[month - 1][lp] + day + 5.787037037037037e-09;
			int nd = (int) dayOfYear;
		
			double secs = (dayOfYear - nd) * SECS_PER_DAY;
			int nh      = (int)(secs / SECS_PER_HR);
			secs       -= nh * SECS_PER_HR;
			int nm      = (int)(secs / SECS_PER_MIN);
			secs       -= nm * SECS_PER_MIN;
			int ns      = (int)secs;
			int ml      = (int)((secs - ns) * 1000.0);

// ml has to be left-padded with zeros so that e.g. a 9 ml value displays as 009
		
			sogsTime = new StringBuffer("0000.000:00:00:00.000");
			StringBuffer sb;
		
			sb = new StringBuffer();
			sb.append(year);
			if (year > 0 && year < 10000)
				sogsTime.replace(4 - sb.length(), 4, sb.toString());
			else
				throw new InvalidValueException("Invalid year value in TimeConversion julSecsToSogsChar method: " + sb.toString());

			sb = new StringBuffer();		
			sb.append(nd);
			if (nd > 0 && nd < 367)
				sogsTime.replace(8 - sb.length(), 8, sb.toString());
			else
				throw new InvalidValueException("Invalid day value in TimeConversion julSecsToSogsChar method: " + sb.toString());
		
			sb = new StringBuffer();
			sb.append(nh);
			if (nh >= 0 && nh < 24) 
				sogsTime.replace(11 - sb.length(), 11, sb.toString());
			else
				throw new InvalidValueException("Invalid year hour in TimeConversion julSecsToSogsChar method: " + sb.toString());

			sb = new StringBuffer();
			sb.append(nm);
			if (nm >= 0 && nm < 60) 
				sogsTime.replace(14 - sb.length(), 14, sb.toString());
			else
				throw new InvalidValueException("Invalid minute value in TimeConversion julSecsToSogsChar method: "	+ sb.toString());
		
			sb = new StringBuffer();
			sb.append(ns);		
			if (ns >= 0 && ns < 60) 
				sogsTime.replace(17 - sb.length(), 17, sb.toString());
			else
				throw new InvalidValueException("Invalid seconds value in TimeConversion julSecsToSogsChar method: "	+ sb.toString());
		
			sb = new StringBuffer();		
			sb.append(ml);
			if (ml < 0) {
				throw new InvalidValueException("Invalid fraction of seconds value in TimeConversion julSecsToSogsChar method: "	+ sb.toString());
			}
		
			if ( sb.length() <= 3 ) {
				if ( sb.length() == 1 ) 
					sb.insert(0, "00");
				else if ( sb.length() == 2 ) 
					sb.insert(0, "0");
				sogsTime.replace(18, 21, sb.toString());
			}
		
			else {
			// Keep only the first three digits
				char[] chars  = new char[3];
				sb.getChars(0, 3, chars, 0);
				sogsTime.replace(18, 21, String.valueOf(chars));
			}
		
		} catch (InvalidValueException ive) { 
			throw ive;
		} catch (Exception ex) {
			msgObj.printMessage(JMsg.Severity.F,
								JMsg.Type.SEVERE, ex.toString());
			throw new InvalidValueException("Error in TimeConversion Class julSecsToSogsChar method");
		}
		return sogsTime.toString();
	}

	static final int begMonth[][] = {{0,0},{31,31},{59,60},{90,91},{120,121},
										{151,152},{181,182},{212,213},{243,244},
										{273,274},{304,305},{334,335}};
}
