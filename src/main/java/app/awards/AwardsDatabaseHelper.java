/*
 * Builds and seeds the app's local SQLite store of award entries. SQLiteOpenHelper calls onCreate
 * on the first open and onUpgrade when the stored version is lower than DATABASE_VERSION. Both
 * hand off to upgradeDatabase, which runs each schema step the existing database has not yet
 * reached. The version-1 step creates the AwardsData table, then populateAwardsData fills it with
 * one insertAward call per award, in the order written. Every seeded row starts with empty
 * CONTENT, FAVORITE 0, and a MEDAL flag derived from its title.
 */
package app.awards;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps no state of its own beyond what SQLiteOpenHelper holds. Callers get the database through
 * getReadableDatabase or getWritableDatabase, and the first such call is what triggers onCreate or
 * onUpgrade, so the table and its rows appear on first use rather than at construction.
 */
public class AwardsDatabaseHelper extends SQLiteOpenHelper {
   
	/**
	 * File name handed to SQLiteOpenHelper. Changing it makes the helper open a different file,
	 * which then goes through onCreate and is seeded from scratch; the old file is left where it
	 * is.
	 */
	public static final String DATABASE_NAME="awards_data";
	/**
	 * Schema version recorded in the database file. Raising it makes SQLiteOpenHelper call
	 * onUpgrade with the stored number as oldVersion, and upgradeDatabase then needs a matching
	 * block for the new version. Lowering it below a stored version makes opening fail, because
	 * the default onDowngrade throws.
	 */
	public static final int DATABASE_VERSION=1;

	public AwardsDatabaseHelper(Context context) {
		// A null CursorFactory means queries return the platform's default cursors.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs only when the file has no schema yet. Passing 0 as the old version makes every step in
	 * upgradeDatabase run, so a fresh install ends up with the same table and rows as a database
	 * upgraded step by step.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		upgradeDatabase(db,0,DATABASE_VERSION);
		
	}

	/**
	 * Not reached while DATABASE_VERSION is 1, because an existing file already records version 1.
	 * It only takes effect once the version is raised.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		upgradeDatabase(db,oldVersion,newVersion);
	}
	
	/**
	 * Steps are cumulative and ordered. Each block runs only when oldVersion is below that block's
	 * version, so an upgrade from version N runs just the blocks after N, and a new block must go
	 * below the existing ones. newVersion is passed in but never read here.
	 */
	private void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion){
		// Example: from onCreate, oldVersion is 0, so this block runs. From an existing version-1
		// file, oldVersion is 1, so it is skipped and the table is neither recreated nor reseeded.
		if (oldVersion<1){
			// SQLite assigns _id through AUTOINCREMENT, so each row has its own key regardless of
			// its GRADE or STAMP values. STAMP is declared LONG, which SQLite gives NUMERIC
			// affinity; the whole numbers inserted here are still stored as integers.
			db.execSQL("CREATE TABLE AwardsData (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "TITLE TEXT,"
					+ "DESC TEXT,"
					+ "IMAGE TEXT,"
					+ "TYPE INTEGER,"
					+ "FORCES INTEGER,"
					+ "STRUCTURE TEXT,"
					+ "LANGUAGE TEXT,"
					+ "CONTENT TEXT,"
					+ "GRADE INTEGER,"
					+ "MEDAL INTEGER,"
					+ "FAVORITE INTEGER,"
					+ "STAMP LONG);");
			// Seeding sits in the same step as table creation so the rows are inserted exactly
			// once. Any later upgrade skips this block, so it never adds duplicate rows.
			populateAwardsData(db);
			
		}
		
	}
	
	/**
	 * Each call yields one row, and they are inserted in the order listed, so _id follows the
	 * order of these calls. The arguments are grade, title, description, image, type, forces,
	 * structure, language and stamp. GRADE and STAMP are set independently: for example, the
	 * Combat Instructor Ribbon row gets grade 22 and stamp 23.
	 */
	private void populateAwardsData(SQLiteDatabase db){
		//marksmanship medals for pistol and rifle
		insertAward(db,0,"Marksmanship Ribbon","","marksmanship_0",1,5,"Pistol/Rifle","en",0L);
		// Rows may share a TITLE and a STRUCTURE, as these three ribbon rows do. They still differ
		// in IMAGE and FORCES.
		insertAward(db,1,"Marksmanship Ribbon","","marksmanship_1",1,2,"Pistol/Rifle","en",1L);
		insertAward(db,2,"Marksmanship Ribbon","","marksmanship_2",1,3,"Pistol/Rifle","en",2L);
		//pistol awarads
		insertAward(db,3,"Expert Pistol Shot Medal","","marksmanship_3",1,5,"Pistol","en",3L);
		insertAward(db,4,"Navy Expert Pistol Shot Medal","","marksmanship_4",1,2,"Pistol","en",4L);
		insertAward(db,5,"Bronze Pistol Excellence-in-Competition Award","","marksmanship_5",1,5,"Pistol","en",5L);
		insertAward(db,6,"Silver Pistol Excellence-in-Competition Award","","marksmanship_6",1,5,"Pistol","en",6L);
		insertAward(db,7,"Distinguished Pistol Shot Award","","marksmanship_11",1,5,"Pistol","en",7L);
		//rifle awards
		insertAward(db,8,"Expert Rifleman Medal","","marksmanship_7",1,5,"Rifle","en",8L);
		insertAward(db,9,"Expert Rifleman Medal","","marksmanship_8",1,2,"Rifle","en",9L);
		insertAward(db,10,"Bronze Rifle Excellence-in-Competition Award","","marksmanship_9",1,5,"Rifle","en",10L);
		insertAward(db,11,"Silver Rifle Excellence-in-Competition Award","","marksmanship_10",1,5,"Rifle","en",11L);
		insertAward(db,12,"Distinguished Marksman Award","","marksmanship_12",1,5,"Rifle","en",12L);
		
		//serving training ribbons
		insertAward(db,13,"Training Ribbon","","serv_training_0",2,3,"Training ribbons","en",13L);
		insertAward(db,14,"Service Ribbon","","serv_training_1",2,1,"Training ribbons","en",14L);
		//basic training honor graduate ribbons
		insertAward(db,15,"Basic Training Honor Graduate Ribbon","","serv_training_2",2,5,"Basic training honor graduate ribbons","en",15L);
		insertAward(db,16,"Basic Training Honor Graduate Ribbon","","serv_training_3",2,3,"Basic training honor graduate ribbons","en",16L);
		insertAward(db,17,"Basic Training Honor Graduate Ribbon","","serv_training_4",2,2,"Basic training honor graduate ribbons","en",17L);
		//develoment ribbons
		insertAward(db,18,"NCO PME Graduate Ribbon","","serv_training_5",2,3,"Professional development Ribbons","en",18L);
		insertAward(db,19,"NCO Professional Development Ribbon","","serv_training_6",2,1,"Professional development Ribbons","en",19L);
		//guard ribbons
		insertAward(db,20,"Security Guard Ribbon","","serv_training_7",2,4,"Guard ribbons","en",20L);
		insertAward(db,21,"Ceremonial Guard Ribbon","","serv_training_8",2,2,"Guard ribbons","en",21L);
		//Recruiting service and training service ribbons
		insertAward(db,22,"Combat Instructor Ribbon","","serv_training_10",2,4,"Recruiting service and training service ribbons","en",23L);
		insertAward(db,23,"Drill Instructor Ribbon","","serv_training_11",2,4,"Recruiting service and training service ribbons","en",24L);
		insertAward(db,23,"Accession Training Service Ribbon","","serv_training_12",2,2,"Recruiting service and training service ribbons","en",25L);
		insertAward(db,24,"Recruiting Service Ribbon","","serv_training_13",2,5,"Recruiting service and training service ribbons","en",26L);
		insertAward(db,25,"Recruiting Ribbon","","serv_training_14",2,4,"Recruiting service and training service ribbons","en",27L);
		insertAward(db,26,"Recruiting Service Ribbon","","serv_training_15",2,2,"Recruiting service and training service ribbons","en",28L);
		//Longevity ribbons
		insertAward(db,27,"Longevity Service Award","","serv_training_16",2,3,"Longevity ribbon","en",29L);
		insertAward(db,28,"Special Duty Ribbon","","serv_training_9",2,3,"Recruiting service and training service ribbons","en",22L);
		// STRUCTURE is an empty string here and on the other ungrouped rows. ContentValues stores
		// it as '' rather than NULL, so a query for these rows has to match '', and IS NULL will
		// not find them.
		insertAward(db,29,"Special Operations Service Ribbon","","serv_training_17",2,5,"","en",30L);
		insertAward(db,30,"Restricted Duty Ribbon","","serv_training_18",2,5,"","en",31L);
		insertAward(db,31,"Reserve Components Overseas Training Ribbon","","serv_training_19",2,1,"Overseas service ribbons","en",32L);
		insertAward(db,32,"Overseas Long Tour Service Ribbon","","serv_training_20",2,3,"Overseas service ribbons","en",33L);
		insertAward(db,33,"Overseas Short Tour Service Ribbon","","serv_training_21",2,3,"Overseas service ribbons","en",34L);
		insertAward(db,34,"Overseas Service Ribbon","","serv_training_22",2,5,"Overseas service ribbons","en",35L);
		insertAward(db,35,"Navy and Marine Corps Overseas Service Ribbon","","serv_training_23",2,2,"Overseas service ribbons","en",36L);
		insertAward(db,36,"Overseas Service Ribbon","","serv_training_24",2,1,"Overseas service ribbons","en",38L);
		insertAward(db,37,"Arctic Service Ribbon","","serv_training_25",2,2,"","en",39L);
		insertAward(db,38,"Expeditionary Service Ribbon","","serv_training_26",2,3,"","en",40L);
		// GRADE values restart at 29 here and overlap rows above. A GRADE value alone can match
		// more than one award, while _id still tells the rows apart.
		insertAward(db,29,"Naval Reserve Sea Service Ribbon","","serv_training_261",2,2,"","en",41L);
		insertAward(db,30,"Sea Service Ribbon","","serv_training_27",2,5,"","en",42L);
		insertAward(db,31,"Sea Service Deployment Ribbon","","serv_training_28",2,2,"","en",43L);
		insertAward(db,32,"Sea Duty Ribbon","","serv_training_29",2,1,"","en",44L);
		//expeditionary campaign and conflict service medals
		insertAward(db,33,"Global War on Terrorism Expeditionary Medal","","campaign_0",3,6,"Campaign and Expeditionary / Conflict Service Medals","en",50L);
		insertAward(db,34,"Inherent Resolve Campaign Medal","","campaign_1",3,6,"Campaign and Expeditionary / Conflict Service Medals","en",51L);
		insertAward(db,35,"Afghanistan Campaign Medal","","campaign_2",3,6,"Campaign and Expeditionary / Conflict Service Medals","en",52L);
		insertAward(db,36,"Armed Forces Expeditionary Medal","","campaign_3",3,6,"Campaign and Expeditionary / Conflict Service Medals","en",53L);
		//special service medals
		insertAward(db,37,"Remote Combat Effects Campaign Medal","","campaign_4",3,6,"Special service medals","en",54L);
		insertAward(db,38,"Nuclear Deterrence Operations Service Medal","","campaign_5",3,3,"Special service medals","en",55L);
		insertAward(db,39,"Air and Space Campaign Medal","","campaign_6",3,3,"Special service medals","en",56L);
		insertAward(db,40,"Coast Guard Arctic Service Medal","","campaign_7",3,5,"Special service medals","en",57L);
		insertAward(db,41,"Antarctica Service Medal","","campaign_8",3,6,"Special service medals","en",58L);
		//general servce medals
		insertAward(db,42,"Outstanding Volunteer Service Medal","","campaign_9",3,6,"General service medals","en",59L);
		insertAward(db,43,"Humanitarian Service Medal","","campaign_10",3,6,"General service medals","en",60L);
		insertAward(db,44,"Armed Forces Service Medal","","campaign_11",3,6,"General service medals","en",61L);
		insertAward(db,45,"Korea Defense Service Medal","","campaign_12",3,6,"General service medals","en",62L);
		insertAward(db,46,"Global War on Terrorism Service Medal","","campaign_13",3,6,"General service medals","en",63L);
		insertAward(db,47,"National Defense Service Medal","","campaign_14",3,6,"General service medals","en",64L);
		//expeditionary medals
		insertAward(db,48,"Marine Corps Expeditionary Medal","","service_0",4,4,"Expeditionary medals","en",70L);
		insertAward(db,49,"Navy Expeditionary Medal","","service_1",4,2,"Expeditionary medals","en",71L);
		//Reserve service medals
		insertAward(db,50,"Armed Forces Reserve Medal","","service_2",4,1,"Reserve service medals","en",72L);
		insertAward(db,51,"Coast Guard Reserve Good Conduct Medal","","service_3",4,5,"Reserve service medals","en",73L);
		insertAward(db,52,"Selected Marine Corps Reserve Medal","","service_4",4,4,"Reserve service medals","en",74L);
		insertAward(db,53,"Air Reserve Forces Meritorious Service Medal","","service_5",4,3,"Reserve service medals","en",75L);
		insertAward(db,54,"Army Reserve Components Achievement Medal","","service_6",4,1,"Reserve service medals","en",76L);
		//recognition ribbons
		insertAward(db,55,"Air Force Recognition Ribbon","","service_7",4,3,"","en",77L);
		insertAward(db,56,"Coast Guard Enlisted Person of the Year Ribbon","","service_8",4,5,"","en",78L);
		//ribbon
		insertAward(db,57,"Outstanding Airman of the Year Ribbon","","service_9",4,3,"","en",79L);
		//combat readiness medal
		insertAward(db,58,"Combat Readiness Medal (Air Force)","","service_10",4,3,"","en",80L);
		//good conduct medals
		insertAward(db,59,"Coast Guard Good Conduct Medal","","service_11",4,5,"Good conduct medals","en",81L);
		insertAward(db,60,"Marine Corps Good Conduct Medal","","service_12",4,4,"Good conduct medals","en",82L);
		insertAward(db,61,"Air Force Good Conduct Medal","","service_13",4,3,"Good conduct medals","en",83L);
		insertAward(db,62,"Navy Good Conduct Medal","","service_14",4,2,"Good conduct medals","en",84L);
		insertAward(db,63,"Army Good Conduct Medal","","service_15",4,1,"Good conduct medals","en",85L);
		//prisoner of war medal
		insertAward(db,64,"Prisoner of War Medal","","service_16",4,6,"","en",86L);
		//unit efficiency awards
		insertAward(db,65,"Coast Guard 'E' Ribbon","","unit_0",5,5,"Efficiency Awards","en",90L);
		insertAward(db,66,"Air Force Organizational Excellence Award","","unit_1",5,3,"Efficiency Awards","en",91L);
		insertAward(db,67,"Navy 'E' Ribbon","","unit_2",5,2,"Efficiency Awards","en",92L);
		insertAward(db,68,"Coast Guard Meritorious Team Commendation","","unit_3",5,5,"","en",93L);
		insertAward(db,69,"Air Force Outstanding Unit Award","","unit_4",5,3,"","en",94L);
		insertAward(db,70,"Army Superior Unit Award","","unit_5",5,1,"","en",95L);
		//meritorious unit awards
		insertAward(db,71,"Coast Guard Meritorious Unit Commendation","","unit_6",5,5,"Meritorious Unit Commendations","en",96L);
		insertAward(db,72,"Air Force Meritorious Unit Award","","unit_7",5,3,"Meritorious Unit Commendations","en",97L);
		insertAward(db,73,"Navy Meritorious Unit Commendation","","unit_8",5,2,"Meritorious Unit Commendations","en",98L);
		insertAward(db,74,"Army Meritorious Unit Commendation","","unit_9",5,1,"Meritorious Unit Commendations","en",99L);
		//unit commendation
		insertAward(db,75,"Coast Guard Unit Commendation","","unit_10",5,5,"","en",100L);
		insertAward(db,76,"Air Force Gallant Unit Citation","","unit_11",5,3,"","en",101L);
		insertAward(db,77,"Navy Unit Commendation","","unit_12",5,2,"","en",102L);
		insertAward(db,78,"Army Valorous Unit Award","","unit_13",5,1,"","en",103L);
		insertAward(db,79,"Joint Meritorious Unit Award","","unit_14",5,6,"","en",104L);
		//presidential unit awards
		insertAward(db,80,"Coast Guard Presidential Unit Citation","","unit_15",5,5,"Presidential Unit Citations","en",105L);
		insertAward(db,81,"Air Force Presidential Unit Citation","","unit_16",5,3,"Presidential Unit Citations","en",106L);
		insertAward(db,82,"Navy and Marine Corps Presidential Unit Citation","","unit_17",5,2,"Presidential Unit Citations","en",107L);
		insertAward(db,83,"Army Presidential Unit Citation","","unit_18",5,1,"Presidential Unit Citations","en",109L);
		//combat action awards
		insertAward(db,84,"Coast Guard Combat Action Ribbon","","personal_0",6,5,"Combat Action awards","en",110L);
		insertAward(db,85,"Air Force Combat Action Medal","","personal_1",6,3,"Combat Action awards","en",111L);
		insertAward(db,86,"Navy Combat Action Ribbon","","personal_2",6,2,"Combat Action awards","en",112L);
		insertAward(db,87,"Commandant's Letter of Commendation","","personal_3",6,5,"","en",113L);
		//achievement medals
		insertAward(db,88,"Coast Guard Achievement Medal","","personal_4",6,5,"Achievement medals","en",114L);
		insertAward(db,89,"Air Force Achievement Medal","","personal_5",6,3,"Achievement medals","en",115L);
		insertAward(db,90,"Navy and Marine Corps Achievement Medal","","personal_6",6,2,"Achievement medals","en",116L);
		insertAward(db,91,"Army Achievement Medal","","personal_7",6,1,"Achievement medals","en",117L);
		insertAward(db,92,"Joint Service Achievement Medal","","personal_8",6,6,"Achievement medals","en",118L);
		//commendation medals
		insertAward(db,93,"Coast Guard Commendation Medal","","personal_9",6,5,"Commendation medals","en",119L);
		insertAward(db,94,"Air Force Commendation Medal","","personal_10",6,3,"Commendation medals","en",120L);
		insertAward(db,95,"Navy and Marine Corps Commendation Medal","","personal_11",6,2,"Commendation medals","en",121L);
		insertAward(db,96,"Army Commendation Medal","","personal_12",6,1,"Commendation medals","en",122L);
		insertAward(db,97,"Joint Service Commendation Medal","","personal_13",6,6,"Commendation medals","en",123L);
		//aerial  and aviation medals
		insertAward(db,98,"Aerial Achievement Medal","","personal_14",6,3,"","en",124L);
		insertAward(db,99,"Air Medal","","personal_15",6,6,"","en",125L);
		//meretorious service and aviation medals
		insertAward(db,100,"Meritorious Service Medal","","personal_16",6,6,"Meritorious Service and Aviation medals","en",126L);
		insertAward(db,101,"Defense Meritorious Service Medal","","personal_17",6,6,"Meritorious Service and Aviation medals","en",127L);
		// Only some rows carry a DESC text. All the others are passed '', so no seeded row has a
		// NULL DESC.
		insertAward(db,102,"Purple Heart","Awarded for wounds suffered in combat","personal_18",6,6,"","en",128L);
		insertAward(db,103,"Bronze Star Medal","Awarded for heroism in combat zone or meritorious service in a war zone","personal_19",6,6,"","en",129L);
		//medals for non-combat heroism
		insertAward(db,104,"Coast Guard Medal","","personal_20",6,5,"Medals for non-combat heroism","en",130L);
		insertAward(db,105,"Airman's Medal","","personal_21",6,3,"Medals for non-combat heroism","en",131L);
		insertAward(db,106,"Navy and Marine Corps Medal","","personal_22",6,2,"Medals for non-combat heroism","en",132L);
		insertAward(db,107,"Soldier's Medal","","personal_23",6,6,"Medals for non-combat heroism","en",133L);
		//distinguished service medals
		insertAward(db,108,"Distinguished Flying Cross","Awarded for 'heroism or extraordinary achievement in aerial flight'","personal_24",6,6,"Distinguished service medals","en",134L);
		insertAward(db,109,"Legion of Merit","Awarded for 'superior or exceptionally meritorious service'","personal_25",6,6,"Distinguished service medals","en",135L);
		insertAward(db,110,"Defense Superior Service Medal","Awarded for 'superior or exceptionally meritorious service'","personal_26",6,6,"","en",136L);
		insertAward(db,111,"Silver Star Medal","Awarded for 'gallantry in action'","personal_27",6,6,"","en",137L);
		insertAward(db,112,"Coast Guard Distinguished Service Medal","Awarded for 'distinguished service'","personal_28",6,5,"Distinguished service medals","en",138L);
		insertAward(db,113,"Air Force Distinguished Service Medal","Awarded for 'distinguished service'","personal_29",6,3,"Distinguished service medals","en",139L);
		insertAward(db,114,"Navy Distinguished Service Medal","Awarded for 'distinguished service'","personal_30",6,2,"Distinguished service medals","en",140L);
		insertAward(db,115,"Distinguished Service Medal (U.S. Army)","Awarded for 'distinguished service'","personal_31",6,1,"Distinguished service medals","en",141L);
		insertAward(db,116,"Homeland Security Distinguished Service Medal","Awarded for 'distinguished service'","personal_32",6,6,"Distinguished service medals","en",142L);
		insertAward(db,117,"Defense Distinguished Service Medal","Awarded for 'distinguished service'","personal_33",6,6,"Distinguished service medals","en",143L);
		//servcie cross medals
		insertAward(db,118,"Coast Guard Cross","Awarded for 'extraordinary heroism'","personal_34",6,5,"Service cross medals","en",144L);
		insertAward(db,119,"Air Force Cross","Awarded for 'extraordinary heroism'","personal_35",6,3,"Service cross medals","en",145L);
		insertAward(db,120,"Navy Cross","Awarded for 'extraordinary heroism'","personal_36",6,2,"Service cross medals","en",146L);
		insertAward(db,121,"Distinguished Service Cross (Army)","Awarded for 'extraordinary heroism'","personal_37",6,1,"Service cross medals","en",147L);
		//Military decoration for valour
		insertAward(db,122,"Medal of Honor","Awarded for 'gallantry and intrepidity at risk of life above and beyond the call of duty'","personal_38",6,6,"","en",148L);
		
	}
	
	/**
	 * Maps one award onto AwardsData's columns. The parameter order differs from the column order
	 * in CREATE TABLE, with grade before title, so the positional arguments in populateAwardsData
	 * must follow this signature and not the table.
	 */
	private void insertAward(
			SQLiteDatabase db,
			int grade,
			String title,
			String desc,
			String image,
			int type,
			int forces,
			String structure,
			String language,
			long stamp){
		// A new ContentValues is built on each call, so no key from one row carries over into the
		// next.
		ContentValues values= new ContentValues();
		values.put("TITLE",title);
		values.put("DESC",desc);
		values.put("IMAGE",image);
		values.put("TYPE",type);
		values.put("FORCES",forces);
		values.put("STRUCTURE",structure);
		values.put("LANGUAGE",language);
		// CONTENT and FAVORITE are not parameters. Every seeded row starts with CONTENT as '' and
		// FAVORITE as 0.
		values.put("CONTENT","");
		values.put("GRADE",grade);
		values.put("FAVORITE",0);
		// Derived from the title with a case-sensitive substring test. Example: "Air Medal" gives
		// 1, while "Purple Heart" and "Marksmanship Ribbon" give 0, and a title containing only
		// lowercase "medal" would also give 0.
		values.put("MEDAL",title.contains("Medal")?1:0);
		values.put("STAMP",stamp);		
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, without throwing. The
		// result is discarded here, so a row that fails to insert is skipped and the remaining
		// calls in populateAwardsData still run.
		db.insert("AwardsData",null,values);
	}
}
