/*
 * Keeps a ten-entry local high-score table ordered best first and persists it to hslist.txt in a
 * line format where each value follows a label line. The constructor loads that file, and if
 * loading fails it fills default entries and saves them. isonlist tells whether a result would
 * beat the last entry, add inserts a result in order and saves, and the getters read entries by
 * index. Ranking comes from Player.compareTo.
 */
package com.torvolin.millionaire2.ground;

import android.app.Activity;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class Highscore {

	// DATA TYPES
	
	class Player implements Comparable<Player>{
		public String name;
		public int level;
		public boolean haveHalfer,haveAudiance,havePhone;
		public int time;
		public Player(){
			name = "Player";
			level = 1;
			haveHalfer=false;
			haveAudiance=false;
			havePhone=false;
			time=0;
		}
		@Override
		public int compareTo(Player that) {
			if(this.level<that.level) return 1;
			else if(this.level>that.level) return -1;
			else{
				int this_num_of_helps=0,that_num_of_helps=0;
				if(this.haveHalfer) this_num_of_helps++;
				if(this.haveAudiance) this_num_of_helps++;
				if(this.havePhone) this_num_of_helps++;
				if(that.haveHalfer) that_num_of_helps++;
				if(that.haveAudiance) that_num_of_helps++;
				if(that.havePhone) that_num_of_helps++;
				if(this_num_of_helps>that_num_of_helps) return -1;
				else if(this_num_of_helps<that_num_of_helps) return 1;
				else{
					if(this.time<that.time) return -1;
					else if (this.time>that.time) return 1;
					else return 0;
				}
			}
		}
	}
	
	// PRIVATE CONSTANTS
	private final int def_size;
	
	// PRIVATE VARIABLES
	private Player[] list_of_players;
	private int size;
	private String path;
	private Activity ma;
	
	// CONSRUCTORS
	public Highscore(Activity m){
		// The array has def_size slots and is never resized; add and isonlist index it by
		// def_size, not by size.
		def_size=10;
		list_of_players = new Player[def_size];
		path="hslist.txt";
		ma=m;
		if(!read_fromfile(path)){
			reset_player_list();
			try {
				save();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	// PRIVATE METHODS
	private void reset_player_list(){
		size = def_size;
		for(int i=0;i<size;i++){
			Player player_to_add = new Player();
			player_to_add.name="Playerz_"+Integer.toString(i+1);
			if(i==0) player_to_add.name="MaxRunner";
			if(i==1) player_to_add.name="Borika";
			if(i==2) player_to_add.name="Kitten";
			if(i==3) player_to_add.name="T.Anna";
			if(i==4) player_to_add.name="Kovacs";
			if(i==5) player_to_add.name="Lilla";
			if(i==6) player_to_add.name="Feher";
			if(i==7) player_to_add.name="Mokus";
			if(i==8) player_to_add.name="Oldtimer";
			if(i==9) player_to_add.name="T.Gabor";
			// With size 10, default times run from 90 for entry 0 to 99 for entry 9, so equal
			// default levels and flags still sort in list order under compareTo.
			player_to_add.time=100-size+i;
			list_of_players[i] = player_to_add;
		}
	}
	private boolean read_fromfile(String path){
		File file = new File(ma.getFilesDir(),path);
		try (FileInputStream fin = new FileInputStream(file)) {
			DataInputStream in = new DataInputStream(fin);
			// save writes a label line before every value, so each label is read and discarded
			// here, starting with the size label.
			in.readLine();
			size = Integer.parseInt(in.readLine());
			in.readLine();
			for(int i=0;i<size;i++){
				Player player_to_add = new Player();
				in.readLine();
				player_to_add.name = in.readLine();
				// An empty or absent name is raised as a number error so the whole load fails and
				// the defaults take over.
				if(player_to_add.name == null || player_to_add.name.length()==0) throw new NumberFormatException();
				in.readLine();
				player_to_add.level = Integer.parseInt(in.readLine());
				in.readLine();
				player_to_add.haveHalfer = Boolean.parseBoolean(in.readLine());
				in.readLine();
				player_to_add.haveAudiance = Boolean.parseBoolean(in.readLine());
				in.readLine();
				player_to_add.havePhone = Boolean.parseBoolean(in.readLine());
				in.readLine();
				player_to_add.time = Integer.parseInt(in.readLine());
				list_of_players[i] = player_to_add;
			}
		}catch(NumberFormatException e){
			System.out.println("hibás adat");
			return false;
		}catch(IOException e){
			System.out.println("nincs file");
			return false;
		}
		return true;
	}
	public boolean isonlist(int add_level,boolean add_hH,boolean add_hA,boolean add_hP,int add_time){
		Player temp = new Player();
		temp.level=add_level;
		temp.haveAudiance=add_hA;
		temp.haveHalfer=add_hH;
		temp.havePhone=add_hP;
		temp.time=add_time;
		// True only when the result strictly ranks above the tenth entry; a tie gives 0 and does
		// not qualify.
		return (temp.compareTo(this.list_of_players[def_size-1])==-1);
	}
	private int getNumHelp(boolean hH,boolean hA,boolean hP){
		int temp=0;
		if(hH) temp++;
		if(hA) temp++;
		if(hP) temp++;
		return temp;
	}
	/**
	 * Note the parameter order hH, hP, hA here, unlike isonlist's hH, hA, hP.
	 */
	public void add(String add_name,int add_time,int add_level,boolean add_hH,boolean add_hP,boolean add_hA) throws IOException{
		Player player_to_add = new Player();
		player_to_add.name=add_name;
		player_to_add.level=add_level;
		player_to_add.haveHalfer=add_hH;
		player_to_add.haveAudiance=add_hA;
		player_to_add.havePhone=add_hP;
		player_to_add.time=add_time;
		add(player_to_add);
		save();
	}
	/**
	 * Builds a new array: slots before the first entry the player strictly beats are copied, the
	 * player goes into that slot, and the rest shift down one so the old last entry drops off;
	 * e.g. inserting at 3 gives temp[4]=old[3] ... temp[9]=old[8], and if the player beats no one,
	 * the order is unchanged.
	 */
	private void add(Player player_to_add){
		boolean pasted=false;
		Player[] temp = new Player[def_size];
		for(int i=0;i<def_size;i++){
			if(!pasted && player_to_add.compareTo(list_of_players[i])==-1){
				temp[i]=player_to_add;
				pasted=true;
			}else{
				temp[i]=list_of_players[pasted?i-1:i];
			}
		}
		list_of_players = temp;
	}
	private void save() throws IOException{
		File file = new File(ma.getFilesDir(),path);
		if(!file.exists())
			file.createNewFile();
	    FileWriter fw = new FileWriter(file.getAbsoluteFile());
	    BufferedWriter bw = new BufferedWriter(fw);
	    bw.write("var size=\n");
	    bw.write(Integer.toString(size));
	    bw.write("\n;result_db=new Array();\n");
	    // The loop index counts values, not players: each pass writes six values and advances i by
	    // six (five inside and one in the header), so i/6 picks the player, e.g. i=6 is player 1's
	    // name.
	    for(int i=0;i<size*6;i++){
	    	Player player_to_print = list_of_players[i/6];
			bw.write("result_db["+Integer.toString(i)+"]=\n"+player_to_print.name);i++;
		    bw.write("\n;result_db["+Integer.toString(i)+"]=\n"+Integer.toString(player_to_print.level));i++;
		    bw.write("\n;result_db["+Integer.toString(i)+"]=\n"+Boolean.toString(player_to_print.haveHalfer));i++;
		    bw.write("\n;result_db["+Integer.toString(i)+"]=\n"+Boolean.toString(player_to_print.haveAudiance));i++;
		    bw.write("\n;result_db["+Integer.toString(i)+"]=\n"+Boolean.toString(player_to_print.havePhone));i++;
		    bw.write("\n;result_db["+Integer.toString(i)+"]=\n"+Integer.toString(player_to_print.time)+"\n");
	    }
	    bw.close();
	}
	
	// HIGHSCROE METHODS
	
	public String getName(int i){
		return list_of_players[i].name;
	}
	public int getLevel(int i){
		return list_of_players[i].level;
	}
	public int getTime(int i){
		return list_of_players[i].time;
	}
	public boolean getHH(int i){
		return list_of_players[i].haveHalfer;
	}
	public boolean getHP(int i){
		return list_of_players[i].havePhone;
	}
	public boolean getHA(int i){
		return list_of_players[i].haveAudiance;
	}
	public int getSize(){
		return size;
	}
	
	/**
	 * Reset rebuilds the defaults and saves them, and a save error is only printed.
	 */
	public void reset(){
		this.reset_player_list();
		try {
			this.save();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
