package com.calnozo.airport.utils;

import javax.microedition.lcdui.Image;

/**
 * Bitmap font with one PNG per character, drawn by recolouring its opaque black pixels.
 */
public class BMPFont {	
	private int table[]; //lookup table for displaying requested characters
	private int[] width; //store widths of all the characters
	private int[][] rgb; //pixel maps for characters
	private int height;//height for fonts, needed for string images
	
	/**
	 * Glyph i comes from "/filename/lookup(lookupstring[i]).png". One extra slot after the last
	 * glyph holds a blank space glyph. A load failure stops loading silently.
	 */
	public BMPFont(String filename, String lookupstring){
		rgb = new int[lookupstring.length()+1][]; //character pixel maps
		width = new int[lookupstring.length()+1]; //widths of characters
		height = 0;
		int alphabet = 76;
		// Indexes 0 to 75 come from ctoi. Characters with an index but absent from lookupstring
		// keep entry 0 and draw as the first glyph.
		table = new int[alphabet]; //all the former symbols plus diacritics
		
		try{
			for(int x=0;x<lookupstring.length();x++){
				Image im = Image.createImage("/"+filename+"/"+lookup(lookupstring.charAt(x))+".png");
				rgb[x] = new int[im.getWidth()*im.getHeight()];
				im.getRGB(rgb[x], 0, im.getWidth(), 0, 0, im.getWidth(), im.getHeight());
				table[ctoi(lookupstring.charAt(x))] = x;//get index
				width[x] = im.getWidth();
				
				//get max character height
				height = Math.max(height,im.getHeight());
			}
			// For example, a first glyph 10 px wide gives a 5 px space.
			width[lookupstring.length()]=width[0]/2;//blank glyph after the last character is half as wide as the first one
			rgb[lookupstring.length()]=new int[width[lookupstring.length()]*height];//make it for the last character
			for(int x=0;x<rgb[lookupstring.length()].length;x++){
				rgb[lookupstring.length()][x]=0;//make it transparent
			}
			// ctoi maps ' ' to the catch-all index 75, so every character without its own index
			// draws as this blank.
			table[ctoi(' ')] = lookupstring.length();//associate space with the blank glyph
		}catch(Exception ex){
		}
	}
	//render a string in a certain color
	public void renderString(GraphicsContainer g, int color, String str){
		//get all the rgb info for the string
		//get the width first
		int totalwidth = measure(str);
		
		int charwidth = 0;
		// One row-major strip for the whole string, starting all transparent (zero).
		int[] pixels = new int[totalwidth*height];
		for(int x=0;x<str.length();x++){
			int index = table[ctoi(str.charAt(x))];
			int trans = 0;//number of loops transparent prefix
			// Shorter glyphs are bottom-aligned. For example, height 20 and an 8 px wide glyph of
			// 128 pixels gives 16 rows and 4 transparent rows on top.
			if(width[index]*height>rgb[index].length){//glyph is shorter than the font height
				trans = height - rgb[index].length/width[index];
				for(int a=0;a<trans;a++){
					for(int b=0;b<width[index];b++){//all the way across is transparent
						pixels[a*totalwidth+b+charwidth] = 0;
					}
				}
			}
			for(int a=0;a<height-trans;a++){//skip transparent characters
				for(int b=0;b<width[index];b++){
					// Only exactly opaque black pixels take the colour; every other pixel stays
					// transparent.
					if(rgb[index][a*width[index]+b]==0xff000000){
						pixels[(a+trans)*totalwidth+b+charwidth] = color;
					}
				}
			}
			charwidth+=width[index];//skip to next character
		}
		// An empty string gives a zero-length buffer and nothing is drawn.
		if(pixels.length>0){
			Image drawim = Image.createRGBImage(pixels,totalwidth,height,true);
			g.drawImage(drawim, 0, 0, 0);
		}
	}
	public void renderString(GraphicsContainer g, int color, String str, int x, int y){
		g.translate(x,y);
		renderString(g, color, str);
		g.translate(-x,-y);
	}
	/**
	 * Same width renderString uses, so callers can centre text with it.
	 */
	public int measure(String str){
		int totalwidth = 0;
		for(int x=0; x<str.length();x++){
			totalwidth+=width[table[ctoi(str.charAt(x))]];
		}
		return totalwidth;
	}
	/**
	 * Digits map to 0 to 9, A to Z to 10 to 35 (for example, 'B' = 66-65+10 = 11), the listed
	 * symbols to 36 to 74, and anything else to 75.
	 */
	public int ctoi(char a){//convert char to it's index
		int result = a;
		if(result>=48 && result<58){
			result = result-48;//subtract the number to get actual index
		}else if(result>=65 && result<91){
			result = result-65+10;
		}else if(a=='x'){
			result = 36;
		}else if(a=='$'){
			result = 37;
		}else if(a==','){
			result = 38;
		}else if(a=='/'){
			result = 39;
		}else if(a==':'){
			result = 40;
		}else if(a=='+'){
			result = 41;
		}else if(a=='-'){
			result = 42;
		}else if(a=='\''){
			result = 43;
		}else if(a=='!'){
			result = 44;
		}else if(a=='.'){
			result = 45;
		}else if(a=='?'){
			result = 46;
		}else if(a=='('){
			result = 47;
		}else if(a==')'){
			result = 48;
		}else if(a=='@'){
			result = 49;
		}else if(a=='c'){
			result = 50;
		}else if(a=='Á'){
			result = 51;
		}else if(a=='Â'){
			result = 52;
		}else if(a=='À'){
			result = 53;
		}else if(a=='Ä'){
			result = 54;
		}else if(a=='Ã'){
			result = 55;
		}else if(a=='ª'){
			result = 56;
		}else if(a=='Ç'){
			result = 57;
		}else if(a=='É'){
			result = 58;
		}else if(a=='Ê'){
			result = 59;
		}else if(a=='È'){
			result = 60;
		}else if(a=='Í'){
			result = 61;
		}else if(a=='¡'){
			result = 62;
		}else if(a=='¿'){
			result = 63;
		}else if(a=='Ñ'){
			result = 64;
		}else if(a=='Ó'){
			result = 65;
		}else if(a=='Ô'){
			result = 66;
		}else if(a=='Ö'){
			result = 67;
		}else if(a=='Õ'){
			result = 68;
		}else if(a=='º'){
			result = 69;
		}else if(a=='Ú'){
			result = 70;
		}else if(a=='Û'){
			result = 71;
		}else if(a=='Ü'){
			result = 72;
		}else if(a=='Î'){
			result = 73;
		}else if(a=='Ù'){
			result = 74;
		}else{
			result = 75;
		}
		return result;
	}
	/**
	 * Resource name for a character. Characters not listed use themselves, so 'A' loads "A.png".
	 */
	public static String lookup(char a){
		String result = "";
		switch(a){
			case '!':
				result = "exclamation";
				break;
			case '-':
				result = "minus";
				break;
			case '.':
				result = "period";
				break;
			case '\'':
				result = "apostrophe";
				break;
			case 'x':
				result = "smallx";
				break;
			case '$':
				result = "dollar";
				break;
			case ',':
				result = "comma";
				break;
			case '/':
				result = "slash";
				break;
			case ':':
				result = "colon";
				break;
			case '+':
				result = "plus";
				break;
			case '?':
				result = "question";
				break;
			case '(':
				result = "leftbracket";
				break;
			case ')':
				result = "rightbracket";
				break;
			case '@':
				result = "alias";
				break;
			case 'c':
				result = "copyright";
				break;
			case 'Á':
				result = "A1";
				break;
			case 'Â':
				result = "A2";
				break;
			case 'À':
				result = "A3";
				break;
			case 'Ä':
				result = "A4";
				break;
			case 'Ã':
				result = "A5";
				break;
			case 'ª':
				result = "A7";
				break;
			case 'Ç':
				result = "C6";
				break;
			case 'É':
				result = "E1";
				break;
			case 'Ê':
				result = "E2";
				break;
			case 'È':
				result = "E3";
				break;
			case 'Í':
				result = "I1";
				break;
			case '¡':
				result = "invertexclamation";
				break;
			case '¿':
				result = "invertquestion";
				break;
			case 'Ñ':
				result = "N5";
				break;
			case 'Ó':
				result = "O1";
				break;
			case 'Ô':
				result = "O2";
				break;
			case 'Ö':
				result = "O4";
				break;
			case 'Õ':
				result = "O5";
				break;
			case 'º':
				result = "O7";
				break;
			case 'Ú':
				result = "U1";
				break;
			case 'Û':
				result = "U2";
				break;
			case 'Ù':
				result = "U3";
				break;
			case 'Ü':
				result = "U4";
				break;
			case 'Î':
				result = "I2";
				break;
			default:
				result = String.valueOf(a);
		}
		return result;
	}
}
