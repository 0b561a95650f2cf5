/*
 * Runs one word-to-picture matching round at a time. Each round takes five consecutive entries
 * from a string array of names and from the parallel drawable table: the pictures fill one column
 * in array order, and the same words fill the other column in shuffled order. Touch points arrive
 * through handleTouch, which hit-tests both columns against on-screen bounds, can speak what was
 * touched, and records the last word and picture hit. The drawn pairings are kept as parallel
 * view-id lists, which checkAnswers scores by comparing each word's text with the picture's tag,
 * handing off to a delayed runnable after the fifth line. showRating turns the wrong count into
 * one to three stars and stores them; the LevelListener callbacks then advance levelStart in steps
 * of five, reload the same words, or close the activity.
 */
package com.belveren.kidsspellingmatchinggame;

import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Implements LevelListener so the dialog helper built with this activity can report Next Level,
 * Replay, quit and dismiss outcomes. Most fields are package-private, so same-package classes that
 * receive this activity (the runnables, the sound listener and the drawing view) can reach them
 * directly.
 */
public class MainActivityMatching extends androidx.appcompat.app.AppCompatActivity implements LevelListener {

    /**
     * Cached from getResources() in onCreate, where it supplies the display density and the
     * image_name string array.
     */
    Resources resources;
    /**
     * Filled by getMetrics on the default display in onCreate; screenHeight and screenWidth are
     * copied out of it in pixels.
     */
    DisplayMetrics displayMetrics;
    /**
     * Pixels per density-independent pixel, taken from the resources' display metrics. For
     * example, 2.0 means one dp spans two physical pixels.
     */
    float density;
    /**
     * Display size in pixels, read once in onCreate.
     */
    int screenHeight, screenWidth;
    /**
     * Word names from R.array.image_name. Entry i must name the picture at imageIds[i], because
     * loadLevel pairs the two arrays by index and a correct match means a word's text equals the
     * picture's tag.
     */
    String[] imageNames;
    /**
     * levelStart is the index of the first of the current round's five words; level is zero-based
     * and shown as level+1. onNextLevel keeps levelStart equal to level*5, but onCreate reads the
     * two from separate intent extras.
     */
    int levelStart, level;
    /**
     * Sample ids returned by SoundPool.load in initSound. They can only be played once the load
     * listener has been told loading finished.
     */
    int wrongSoundId, matchSoundId, starSoundId;
    /**
     * Music-stream volume at startup as a fraction of its maximum: for example, 6 of 15 gives 0.4.
     * The ratio is passed as both left and right volume to SoundPool.play and is computed only
     * once, so later volume changes do not update it.
     */
    float currentVolume, maxVolume, volumeRatio;
    AudioManager audioManager;
    /**
     * wrongCount is recounted from zero on every checkAnswers call, and showRating maps it to a
     * starRating of 3, 2 or 1.
     */
    int starRating, wrongCount;
    /**
     * List copy of imageNames, built in onCreate.
     */
    ArrayList<String> imageNameList;
    /**
     * List copy of imageIds, built in onCreate. Arrays.asList yields a List<Integer> here only
     * because imageIds is a boxed Integer[] rather than an int[].
     */
    ArrayList<Integer> imageIdList;
    /**
     * The application object, cast in onCreate. It supplies speech, ad rotation, the sound and ad
     * flags, the completed-levels collection and the preferences editor.
     */
    MainTTSApplication app;
    /**
     * handleTouch sets each flag to true when a touch lands in that column and never sets it back
     * to false.
     */
    boolean leftTouched = false, rightTouched = false;
    /**
     * Column containers: handleTouch walks the children of leftWordsLayout and rightImagesLayout
     * as the touch targets.
     */
    LinearLayout toolbarLayout, wordsLayout, leftWordsLayout, rightImagesLayout;
    /**
     * The five word slots of the left column. loadLevel writes the same shuffled word into each
     * slot's text and tag.
     */
    TextView leftWord1, leftWord2, leftWord3, leftWord4, leftWord5, levelText;
    /**
     * The five picture slots. loadLevel gives slot k the drawable at levelStart+k and a tag with
     * the matching name, so this column keeps array order.
     */
    ImageView rightImage1, rightImage2, rightImage3, rightImage4, rightImage5;
    /**
     * The last left-column word and right-column picture found under a touch point. A touch that
     * misses a column leaves that column's earlier value in place.
     */
    TextView touchedLeftWord;
    ImageView touchedRightImage;
    /**
     * Line-drawing view from the layout. It receives this activity in onCreate and loadLevel
     * clears its lines each round. Its pointCount decides which pairing checkAnswers treats as the
     * newest and when the round is complete.
     */
    LineDrawing lineView;
    /**
     * Vertical pixel amount that handleTouch subtracts from each child's on-screen top before
     * testing whether a touch falls inside it.
     */
    int scrollOffset;
    /**
     * Created in onCreate with this activity. It shows the exit and rating dialogs and, when ads
     * are enabled, an ad at every level load.
     */
    DialogHelper dialogHelper;
    /**
     * The current round's five names in array order, rebuilt on each loadLevel call.
     */
    ArrayList<String> chosenWords = new ArrayList<String>();
    /**
     * leftViewIds and rightViewIds hold the view ids of a paired word and picture at the same
     * index. checkAnswers reads entry i of both, so rightViewIds must be at least as long as
     * leftViewIds; loadLevel empties both at the start of each round.
     */
    ArrayList<Integer> leftViewIds = new ArrayList<Integer>();
    ArrayList<Integer> rightViewIds = new ArrayList<Integer>();
    /**
     * One entry per pairing: true when the word's text equals the picture's tag. The list is
     * rebuilt from scratch on each checkAnswers call.
     */
    ArrayList<Boolean> results = new ArrayList<Boolean>();
    /**
     * Created in initSound and released in onDestroy.
     */
    private SoundPool soundPool;
    /**
     * Built during field initialization with a reference to this activity, then posted from
     * onCreate with a 100 ms delay.
     */
    private Runnable initRunnable = new InitRunnable(this);
    /**
     * Starts false and no method in this class sets it. Both play methods stay silent until it is
     * true, so a sound requested before SoundPool finishes loading is dropped rather than played
     * late.
     */
    boolean soundReady = false;
    /**
     * Drawable ids in the same order as R.array.image_name. Level n reads entries 5n to 5n+4, so
     * the 195 levels read indices up to 974. Inserting or removing one entry shifts every later
     * level's pictures out of step with its words.
     */
    Integer[] imageIds = {
            R.drawable.cat_matching,
            R.drawable.dog_matching,
            R.drawable.sun_matching,
            R.drawable.van_matching,
            R.drawable.yak_matching,
            R.drawable.cow_matching,
            R.drawable.animalspig_matching,
            R.drawable.vegyam_matching,
            R.drawable.bpear_matching,
            R.drawable.bpleg_matching,
            R.drawable.birdsowl_matching,
            R.drawable.one_matching,
            R.drawable.two_matching,
            R.drawable.six_matching,
            R.drawable.ten_matching,
            R.drawable.transport_bus_matching,
            R.drawable.transport_car_matching,
            R.drawable.ant_matching,
            R.drawable.bag_matching,
            R.drawable.bat_matching,
            R.drawable.bed_matching,
            R.drawable.bug_matching,
            R.drawable.cap_matching,
            R.drawable.egg_matching,
            R.drawable.fan_matching,
            R.drawable.fat_matching,
            R.drawable.fox_matching,
            R.drawable.hat_matching,
            R.drawable.hen_matching,
            R.drawable.ice_matching,
            R.drawable.jam_matching,
            R.drawable.key_matching,
            R.drawable.man_matching,
            R.drawable.map_matching,
            R.drawable.mat_matching,
            R.drawable.mom_matching,
            R.drawable.mug_matching,
            R.drawable.net_matching,
            R.drawable.pad_matching,
            R.drawable.pan_matching,
            R.drawable.pen_matching,
            R.drawable.rat_matching,
            R.drawable.colorred_matching,
            R.drawable.run_matching,
            R.drawable.sad_matching,
            R.drawable.sit_matching,
            R.drawable.tap_matching,
            R.drawable.web_matching,
            R.drawable.kitchen_gas_matching,
            R.drawable.kitchen_pot_matching,
            R.drawable.food_tea_matching,
            R.drawable.ball_matching,
            R.drawable.fish_matching,
            R.drawable.kite_matching,
            R.drawable.lion_matching,
            R.drawable.nest_matching,
            R.drawable.xmas_matching,
            R.drawable.animalsbear_matching,
            R.drawable.animalsdeer_matching,
            R.drawable.animalsbull_matching,
            R.drawable.animalsgoat_matching,
            R.drawable.fruitkiwi_matching,
            R.drawable.fruitpear_matching,
            R.drawable.fruitplum_matching,
            R.drawable.vegcorn_matching,
            R.drawable.bpface_matching,
            R.drawable.bphair_matching,
            R.drawable.bpeyes_matching,
            R.drawable.bpnose_matching,
            R.drawable.bplips_matching,
            R.drawable.bpneck_matching,
            R.drawable.bphand_matching,
            R.drawable.bppalm_matching,
            R.drawable.bpfoot_matching,
            R.drawable.flowerlily_matching,
            R.drawable.flowerrose_matching,
            R.drawable.birdscrow_matching,
            R.drawable.birdsdove_matching,
            R.drawable.birdsduck_matching,
            R.drawable.four_matching,
            R.drawable.five_matching,
            R.drawable.nine_matching,
            R.drawable.transport_boat_matching,
            R.drawable.transport_taxi_matching,
            R.drawable.transport_tank_matching,
            R.drawable.fourletters_bell_matching,
            R.drawable.colorblue_matching,
            R.drawable.fourletters_book_matching,
            R.drawable.fourletters_boot_matching,
            R.drawable.fourletters_cake_matching,
            R.drawable.fourletters_chef_matching,
            R.drawable.shapecone_matching,
            R.drawable.fourletters_crab_matching,
            R.drawable.fourletters_desk_matching,
            R.drawable.fourletters_dish_matching,
            R.drawable.fourletters_doll_matching,
            R.drawable.fourletters_drop_matching,
            R.drawable.fourletters_drum_matching,
            R.drawable.fourletters_exit_matching,
            R.drawable.fourletters_frog_matching,
            R.drawable.fourletters_girl_matching,
            R.drawable.colorgrey_matching,
            R.drawable.fourletters_home_matching,
            R.drawable.fourletters_jump_matching,
            R.drawable.fourletters_king_matching,
            R.drawable.bpknee_matching,
            R.drawable.fourletters_lamp_matching,
            R.drawable.fourletters_leaf_matching,
            R.drawable.fourletters_moon_matching,
            R.drawable.fourletters_nail_matching,
            R.drawable.fourletters_pant_matching,
            R.drawable.colorpink_matching,
            R.drawable.fourletters_rope_matching,
            R.drawable.fourletters_ship_matching,
            R.drawable.shapestar_matching,
            R.drawable.fourletters_swim_matching,
            R.drawable.fourletters_tree_matching,
            R.drawable.doctor_mask_matching,
            R.drawable.bathroom_comb_matching,
            R.drawable.bathroom_sink_matching,
            R.drawable.bathroom_soap_matching,
            R.drawable.kitchen_bowl_matching,
            R.drawable.kitchen_fork_matching,
            R.drawable.kitchen_jars_matching,
            R.drawable.planets_mars_matching,
            R.drawable.computer_power_supply_smps_matching,
            R.drawable.office_tape_matching,
            R.drawable.livingroom_sofa_matching,
            R.drawable.school_door_matching,
            R.drawable.school_glue_matching,
            R.drawable.indoor_ludo_matching,
            R.drawable.indoor_yoga_matching,
            R.drawable.water_animalsclam_matching,
            R.drawable.water_animalsseal_matching,
            R.drawable.general_bank_matching,
            R.drawable.general_belt_matching,
            R.drawable.general_bill_matching,
            R.drawable.general_coat_matching,
            R.drawable.general_cold_matching,
            R.drawable.general_eggs_matching,
            R.drawable.general_food_matching,
            R.drawable.general_lift_matching,
            R.drawable.general_shop_matching,
            R.drawable.general_vest_matching,
            R.drawable.general_warm_matching,
            R.drawable.food_buns_matching,
            R.drawable.food_milk_matching,
            R.drawable.apple_matching,
            R.drawable.horse_matching,
            R.drawable.jocker_matching,
            R.drawable.mango_matching,
            R.drawable.quill_matching,
            R.drawable.watch_matching,
            R.drawable.zebra_matching,
            R.drawable.animalsbison_matching,
            R.drawable.animalstiger_matching,
            R.drawable.animalscamel_matching,
            R.drawable.animalssheep_matching,
            R.drawable.fruitguava_matching,
            R.drawable.vegbeans_matching,
            R.drawable.vegchili_matching,
            R.drawable.veglemon_matching,
            R.drawable.vegonion_matching,
            R.drawable.bpteeth_matching,
            R.drawable.bpmouth_matching,
            R.drawable.bpchest_matching,
            R.drawable.bpelbow_matching,
            R.drawable.bpknee_matching,
            R.drawable.floweraster_matching,
            R.drawable.flowerdaisy_matching,
            R.drawable.flowerlotus_matching,
            R.drawable.flowerpansy_matching,
            R.drawable.flowerpoppy_matching,
            R.drawable.birdseagle_matching,
            R.drawable.birdsrobins_matching,
            R.drawable.thee_matching,
            R.drawable.seven_matching,
            R.drawable.eight_matching,
            R.drawable.transport_plane_matching,
            R.drawable.transport_train_matching,
            R.drawable.transport_truck_matching,
            R.drawable.shapearrow_matching,
            R.drawable.shapecross_matching,
            R.drawable.shapeheart_matching,
            R.drawable.colorblack_matching,
            R.drawable.colorbrown_matching,
            R.drawable.colorgreen_matching,
            R.drawable.colorwhite_matching,
            R.drawable.five_letters_angel_matching,
            R.drawable.five_letters_angry_matching,
            R.drawable.five_letters_award_matching,
            R.drawable.five_letters_beach_matching,
            R.drawable.five_letters_blood_matching,
            R.drawable.five_letters_board_matching,
            R.drawable.five_letters_brain_matching,
            R.drawable.five_letters_bread_matching,
            R.drawable.five_letters_brush_matching,
            R.drawable.five_letters_candy_matching,
            R.drawable.five_letters_catch_matching,
            R.drawable.five_letters_chair_matching,
            R.drawable.five_letters_clock_matching,
            R.drawable.five_letters_cloud_matching,
            R.drawable.five_letters_crazy_matching,
            R.drawable.five_letters_dance_matching,
            R.drawable.five_letters_dirty_matching,
            R.drawable.five_letters_dress_matching,
            R.drawable.five_letters_earth_matching,
            R.drawable.five_letters_empty_matching,
            R.drawable.five_letters_fever_matching,
            R.drawable.five_letters_forty_matching,
            R.drawable.five_letters_funny_matching,
            R.drawable.five_letters_globe_matching,
            R.drawable.five_letters_guard_matching,
            R.drawable.five_letters_honey_matching,
            R.drawable.five_letters_house_matching,
            R.drawable.five_letters_india_matching,
            R.drawable.five_letters_jelly_matching,
            R.drawable.five_letters_jesus_matching,
            R.drawable.five_letters_juice_matching,
            R.drawable.five_letters_knife_matching,
            R.drawable.five_letters_laugh_matching,
            R.drawable.five_letters_leave_matching,
            R.drawable.five_letters_light_matching,
            R.drawable.five_letters_magic_matching,
            R.drawable.five_letters_melon_matching,
            R.drawable.five_letters_mixer_matching,
            R.drawable.five_letters_money_matching,
            R.drawable.five_letters_mouse_matching,
            R.drawable.five_letters_music_matching,
            R.drawable.five_letters_night_matching,
            R.drawable.five_letters_ocean_matching,
            R.drawable.five_letters_panda_matching,
            R.drawable.five_letters_paper_matching,
            R.drawable.five_letters_peach_matching,
            R.drawable.five_letters_phone_matching,
            R.drawable.five_letters_photo_matching,
            R.drawable.five_letters_piano_matching,
            R.drawable.five_letters_pizza_matching,
            R.drawable.five_letters_plant_matching,
            R.drawable.five_letters_plate_matching,
            R.drawable.five_letters_power_matching,
            R.drawable.five_letters_pulse_matching,
            R.drawable.five_letters_puppy_matching,
            R.drawable.five_letters_queen_matching,
            R.drawable.five_letters_radio_matching,
            R.drawable.five_letters_river_matching,
            R.drawable.five_letters_santa_matching,
            R.drawable.five_letters_sixty_matching,
            R.drawable.five_letters_sleep_matching,
            R.drawable.five_letters_smell_matching,
            R.drawable.five_letters_smile_matching,
            R.drawable.five_letters_snake_matching,
            R.drawable.five_letters_socks_matching,
            R.drawable.five_letters_sorry_matching,
            R.drawable.five_letters_spoon_matching,
            R.drawable.five_letters_sport_matching,
            R.drawable.five_letters_stone_matching,
            R.drawable.five_letters_sugar_matching,
            R.drawable.five_letters_sweet_matching,
            R.drawable.five_letters_table_matching,
            R.drawable.five_letters_think_matching,
            R.drawable.five_letters_towel_matching,
            R.drawable.five_letters_water_matching,
            R.drawable.five_letters_whale_matching,
            R.drawable.five_letters_woman_matching,
            R.drawable.five_letters_write_matching,
            R.drawable.five_letters_wrong_matching,
            R.drawable.doctor_gauze_matching,
            R.drawable.doctor_nurse_matching,
            R.drawable.doctor_syrup_matching,
            R.drawable.doctor_torch_matching,
            R.drawable.doctor_x_ray_matching,
            R.drawable.bathroom_stool_matching,
            R.drawable.kitchen_basin_matching,
            R.drawable.kitchen_ladle_matching,
            R.drawable.kitchen_scoop_matching,
            R.drawable.kitchen_tools_matching,
            R.drawable.planets_pluto_matching,
            R.drawable.planets_stars_matching,
            R.drawable.planets_venus_matching,
            R.drawable.school_chalk_matching,
            R.drawable.school_ruler_matching,
            R.drawable.indoor_chess_matching,
            R.drawable.indoor_darts_matching,
            R.drawable.jobs_judge_matching,
            R.drawable.water_animalskrill_matching,
            R.drawable.water_animalsotter_matching,
            R.drawable.water_animalsshark_matching,
            R.drawable.water_animalssquid_matching,
            R.drawable.general_jean_matching,
            R.drawable.general_chips_matching,
            R.drawable.general_flood_matching,
            R.drawable.general_hotel_matching,
            R.drawable.general_nappy_matching,
            R.drawable.general_shelf_matching,
            R.drawable.general_shoes_matching,
            R.drawable.general_short_matching,
            R.drawable.general_skirt_matching,
            R.drawable.general_sunny_matching,
            R.drawable.general_scales_matching,
            R.drawable.grapes_matching,
            R.drawable.orange_matching,
            R.drawable.parrot_matching,
            R.drawable.rabbit_matching,
            R.drawable.tomato_matching,
            R.drawable.animalsbaboon_matching,
            R.drawable.animalsjackal_matching,
            R.drawable.animalsjaguar_matching,
            R.drawable.animalsmonkey_matching,
            R.drawable.animalsdonkey_matching,
            R.drawable.fruitbanana_matching,
            R.drawable.fruitcherries_matching,
            R.drawable.fruitchikoo_matching,
            R.drawable.fruitpapaya_matching,
            R.drawable.vegcarrot_matching,
            R.drawable.veggarlic_matching,
            R.drawable.vegpotato_matching,
            R.drawable.flowerdahlia_matching,
            R.drawable.flowerorchid_matching,
            R.drawable.birdscanary_matching,
            R.drawable.birdshoopoe_matching,
            R.drawable.birdspeahen_matching,
            R.drawable.birdspigeon_matching,
            R.drawable.birdstoucan_matching,
            R.drawable.eleven_matching,
            R.drawable.twelve_matching,
            R.drawable.twenty_matching,
            R.drawable.transport_tanker_matching,
            R.drawable.shapecircle_matching,
            R.drawable.shapesquare_matching,
            R.drawable.colorpurple_matching,
            R.drawable.coloryellow_matching,
            R.drawable.six_letters_action_matching,
            R.drawable.six_letters_animal_matching,
            R.drawable.six_letters_arrive_matching,
            R.drawable.six_letters_artist_matching,
            R.drawable.six_letters_attack_matching,
            R.drawable.six_letters_author_matching,
            R.drawable.six_letters_beauty_matching,
            R.drawable.six_letters_bottle_matching,
            R.drawable.six_letters_branch_matching,
            R.drawable.six_letters_bridge_matching,
            R.drawable.six_letters_button_matching,
            R.drawable.six_letters_camera_matching,
            R.drawable.six_letters_coffee_matching,
            R.drawable.six_letters_couple_matching,
            R.drawable.six_letters_degree_matching,
            R.drawable.six_letters_design_matching,
            R.drawable.six_letters_device_matching,
            R.drawable.six_letters_dinner_matching,
            R.drawable.six_letters_doctor_matching,
            R.drawable.six_letters_dollar_matching,
            R.drawable.six_letters_double_matching,
            R.drawable.six_letters_driver_matching,
            R.drawable.six_letters_eating_matching,
            R.drawable.six_letters_energy_matching,
            R.drawable.six_letters_engine_matching,
            R.drawable.six_letters_escape_matching,
            R.drawable.six_letters_expert_matching,
            R.drawable.six_letters_failed_matching,
            R.drawable.six_letters_family_matching,
            R.drawable.six_letters_father_matching,
            R.drawable.six_letters_finish_matching,
            R.drawable.six_letters_flying_matching,
            R.drawable.six_letters_friend_matching,
            R.drawable.six_letters_handle_matching,
            R.drawable.six_letters_health_matching,
            R.drawable.six_letters_height_matching,
            R.drawable.six_letters_inside_matching,
            R.drawable.six_letters_island_matching,
            R.drawable.six_letters_lawyer_matching,
            R.drawable.six_letters_leader_matching,
            R.drawable.six_letters_leaves_matching,
            R.drawable.six_letters_length_matching,
            R.drawable.six_letters_lesson_matching,
            R.drawable.six_letters_listen_matching,
            R.drawable.six_letters_memory_matching,
            R.drawable.six_letters_middle_matching,
            R.drawable.six_letters_mirror_matching,
            R.drawable.six_letters_mobile_matching,
            R.drawable.six_letters_mother_matching,
            R.drawable.six_letters_moving_matching,
            R.drawable.six_letters_notice_matching,
            R.drawable.six_letters_online_matching,
            R.drawable.six_letters_option_matching,
            R.drawable.six_letters_palace_matching,
            R.drawable.six_letters_parent_matching,
            R.drawable.six_letters_person_matching,
            R.drawable.six_letters_planet_matching,
            R.drawable.six_letters_player_matching,
            R.drawable.six_letters_please_matching,
            R.drawable.six_letters_pocket_matching,
            R.drawable.six_letters_police_matching,
            R.drawable.six_letters_prince_matching,
            R.drawable.six_letters_prison_matching,
            R.drawable.six_letters_repair_matching,
            R.drawable.six_letters_replay_matching,
            R.drawable.six_letters_report_matching,
            R.drawable.six_letters_rescue_matching,
            R.drawable.six_letters_result_matching,
            R.drawable.six_letters_return_matching,
            R.drawable.six_letters_rocket_matching,
            R.drawable.six_letters_saving_matching,
            R.drawable.six_letters_school_matching,
            R.drawable.six_letters_search_matching,
            R.drawable.six_letters_signal_matching,
            R.drawable.six_letters_sister_matching,
            R.drawable.six_letters_slient_matching,
            R.drawable.six_letters_spring_matching,
            R.drawable.six_letters_string_matching,
            R.drawable.six_letters_studio_matching,
            R.drawable.six_letters_summer_matching,
            R.drawable.six_letters_switch_matching,
            R.drawable.six_letters_ticket_matching,
            R.drawable.six_letters_travel_matching,
            R.drawable.six_letters_volume_matching,
            R.drawable.six_letters_wealth_matching,
            R.drawable.six_letters_weekly_matching,
            R.drawable.six_letters_weight_matching,
            R.drawable.six_letters_window_matching,
            R.drawable.six_letters_winner_matching,
            R.drawable.six_letters_worker_matching,
            R.drawable.doctor_gloves_matching,
            R.drawable.doctor_hammer_matching,
            R.drawable.doctor_tablet_matching,
            R.drawable.bathroom_bucket_matching,
            R.drawable.bathroom_geyser_matching,
            R.drawable.bathroom_hanger_matching,
            R.drawable.bathroom_lotion_matching,
            R.drawable.bathroom_napkin_matching,
            R.drawable.bathroom_shower_matching,
            R.drawable.bathroom_sponge_matching,
            R.drawable.bathroom_toilet_matching,
            R.drawable.kitchen_beater_matching,
            R.drawable.kitchen_drawers_matching,
            R.drawable.kitchen_fridge_matching,
            R.drawable.kitchen_grater_matching,
            R.drawable.kitchen_kettle_matching,
            R.drawable.kitchen_peeler_matching,
            R.drawable.planets_galaxy_matching,
            R.drawable.planets_rocket_matching,
            R.drawable.planets_uranus_matching,
            R.drawable.computer_cables_matching,
            R.drawable.office_copier_matching,
            R.drawable.office_laptop_matching,
            R.drawable.livingroom_carpet_matching,
            R.drawable.livingroom_plants_matching,
            R.drawable.school_eraser_matching,
            R.drawable.school_marker_matching,
            R.drawable.school_pencil_matching,
            R.drawable.indoor_boxing_matching,
            R.drawable.indoor_carrom_matching,
            R.drawable.jobs_barber_matching,
            R.drawable.jobs_broker_matching,
            R.drawable.jobs_dancer_matching,
            R.drawable.jobs_singer_matching,
            R.drawable.jobs_tailor_matching,
            R.drawable.jobs_waiter_matching,
            R.drawable.water_animalsisopod_matching,
            R.drawable.water_animalsoyster_matching,
            R.drawable.water_animalsshrimp_matching,
            R.drawable.water_animalswalrus_matching,
            R.drawable.general_basket_matching,
            R.drawable.general_candle_matching,
            R.drawable.general_castle_matching,
            R.drawable.general_cheese_matching,
            R.drawable.general_cheque_matching,
            R.drawable.general_church_matching,
            R.drawable.general_cinema_matching,
            R.drawable.general_circus_matching,
            R.drawable.general_garage_matching,
            R.drawable.general_jacket_matching,
            R.drawable.general_mosque_matching,
            R.drawable.general_museum_matching,
            R.drawable.general_peanut_matching,
            R.drawable.general_shapes_matching,
            R.drawable.general_sports_matching,
            R.drawable.general_wallet_matching,
            R.drawable.food_almond_matching,
            R.drawable.food_butter_matching,
            R.drawable.food_cashew_matching,
            R.drawable.food_cookie_matching,
            R.drawable.food_pastry_matching,
            R.drawable.food_sundae_matching,
            R.drawable.food_walnut_matching,
            R.drawable.animalscheetah_matching,
            R.drawable.animalsgiraffe_matching,
            R.drawable.animalsgorilla_matching,
            R.drawable.animalspanther_matching,
            R.drawable.animalsbuffalo_matching,
            R.drawable.vegbrinjal_matching,
            R.drawable.vegcabbage_matching,
            R.drawable.vegpumpkin_matching,
            R.drawable.vegspinach_matching,
            R.drawable.bpstomach_matching,
            R.drawable.bpfingers_matching,
            R.drawable.flowerjasmine_matching,
            R.drawable.birdspeacock_matching,
            R.drawable.birdssparrow_matching,
            R.drawable.birdsvulture_matching,
            R.drawable.fifteen_matching,
            R.drawable.sixteen_matching,
            R.drawable.transport_bicycle_matching,
            R.drawable.transport_scooter_matching,
            R.drawable.transport_tractor_matching,
            R.drawable.shapediamond_matching,
            R.drawable.shapehexagon_matching,
            R.drawable.shapeoctagon_matching,
            R.drawable.doctor_bandage_matching,
            R.drawable.doctor_capsule_matching,
            R.drawable.doctor_patient_matching,
            R.drawable.doctor_scissor_matching,
            R.drawable.doctor_syringe_matching,
            R.drawable.doctor_tweezers_matching,
            R.drawable.bathroom_bathmat_matching,
            R.drawable.bathroom_bathtub_matching,
            R.drawable.bathroom_curtain_matching,
            R.drawable.bathroom_shampoo_matching,
            R.drawable.bathroom_sweeper_matching,
            R.drawable.kitchen_blender_matching,
            R.drawable.kitchen_chopper_matching,
            R.drawable.kitchen_cleaver_matching,
            R.drawable.kitchen_drainer_matching,
            R.drawable.kitchen_lighter_matching,
            R.drawable.kitchen_matches_matching,
            R.drawable.kitchen_spatula_matching,
            R.drawable.kitchen_thermos_matching,
            R.drawable.kitchen_toaster_matching,
            R.drawable.planets_mercury_matching,
            R.drawable.planets_neptune_matching,
            R.drawable.computer_cpu_cabinet_matching,
            R.drawable.computer_cpu_fan_matching,
            R.drawable.computer_monitor_matching,
            R.drawable.computer_printer_matching,
            R.drawable.computer_scanner_matching,
            R.drawable.computer_speaker_matching,
            R.drawable.office_pushpin_matching,
            R.drawable.office_stapler_matching,
            R.drawable.office_staples_matching,
            R.drawable.livingroom_blankets_matching,
            R.drawable.livingroom_pillows_matching,
            R.drawable.school_crayons_matching,
            R.drawable.school_student_matching,
            R.drawable.school_teacher_matching,
            R.drawable.school_uniform_matching,
            R.drawable.indoor_bowling_matching,
            R.drawable.indoor_cooking_matching,
            R.drawable.indoor_dancing_matching,
            R.drawable.indoor_library_matching,
            R.drawable.indoor_reading_matching,
            R.drawable.indoor_snooker_matching,
            R.drawable.indoor_writing_matching,
            R.drawable.jobs_dentist_matching,
            R.drawable.jobs_laborer_matching,
            R.drawable.jobs_plumber_matching,
            R.drawable.jobs_surgeon_matching,
            R.drawable.outdoor_camping_matching,
            R.drawable.outdoor_cricket_matching,
            R.drawable.outdoor_fishing_matching,
            R.drawable.outdoor_hunting_matching,
            R.drawable.outdoor_rafting_matching,
            R.drawable.outdoor_running_matching,
            R.drawable.water_animalsdolphin_matching,
            R.drawable.water_animalslobster_matching,
            R.drawable.water_animalsoctopus_matching,
            R.drawable.water_animalsscorpio_matching,
            R.drawable.general_airport_matching,
            R.drawable.general_archery_matching,
            R.drawable.general_barcode_matching,
            R.drawable.general_cashier_matching,
            R.drawable.general_clothes_matching,
            R.drawable.general_colours_matching,
            R.drawable.general_compass_matching,
            R.drawable.general_cottage_matching,
            R.drawable.general_cycling_matching,
            R.drawable.general_drought_matching,
            R.drawable.general_earring_matching,
            R.drawable.general_factory_matching,
            R.drawable.general_handbag_matching,
            R.drawable.general_palette_matching,
            R.drawable.general_puddles_matching,
            R.drawable.general_sandals_matching,
            R.drawable.general_science_matching,
            R.drawable.general_seasons_matching,
            R.drawable.general_theatre_matching,
            R.drawable.general_tornado_matching,
            R.drawable.general_trolley_matching,
            R.drawable.general_volcano_matching,
            R.drawable.general_weather_matching,
            R.drawable.food_biscuit_matching,
            R.drawable.food_raisins_matching,
            R.drawable.elephant_matching,
            R.drawable.umbrella_matching,
            R.drawable.animalsantelope_matching,
            R.drawable.animalskangaroo_matching,
            R.drawable.vegbeetroot_matching,
            R.drawable.vegbroccoli_matching,
            R.drawable.vegcucumber_matching,
            R.drawable.bpforehead_matching,
            R.drawable.bpeyebrows_matching,
            R.drawable.bpshoulder_matching,
            R.drawable.flowerdaffodil_matching,
            R.drawable.flowerhibiscus_matching,
            R.drawable.flowermagnolia_champa_matching,
            R.drawable.flowermarigold_matching,
            R.drawable.flowertuberose_matching,
            R.drawable.birdshornbill_matching,
            R.drawable.birdspheasant_matching,
            R.drawable.thirteen_matching,
            R.drawable.fourteen_matching,
            R.drawable.eighteen_matching,
            R.drawable.ninteen_matching,
            R.drawable.shapepentagon_matching,
            R.drawable.shapetriangle_matching,
            R.drawable.doctor_hospital_pharmacy_matching,
            R.drawable.doctor_otoscope_matching,
            R.drawable.bathroom_hair_oil_matching,
            R.drawable.kitchen_cake_pan_matching,
            R.drawable.kitchen_colander_matching,
            R.drawable.kitchen_platform_matching,
            R.drawable.planets_asteroid_matching,
            R.drawable.computer_cd_drive_matching,
            R.drawable.computer_keyboard_matching,
            R.drawable.office_computer_matching,
            R.drawable.office_envelope_matching,
            R.drawable.livingroom_calendar_matching,
            R.drawable.livingroom_curtains_matching,
            R.drawable.livingroom_speakers_matching,
            R.drawable.school_backpack_matching,
            R.drawable.school_trashcan_matching,
            R.drawable.indoor_clay_art_matching,
            R.drawable.indoor_crafting_matching,
            R.drawable.indoor_exercise_matching,
            R.drawable.indoor_foosball_matching,
            R.drawable.indoor_painting_matching,
            R.drawable.indoor_skipping_matching,
            R.drawable.jobs_engineer_matching,
            R.drawable.jobs_mechanic_matching,
            R.drawable.jobs_optician_matching,
            R.drawable.outdoor_baseball_matching,
            R.drawable.outdoor_skatting_matching,
            R.drawable.outdoor_swimming_matching,
            R.drawable.outdoor_trekking_matching,
            R.drawable.water_animalsmanatees_matching,
            R.drawable.water_animalsseahorse_matching,
            R.drawable.water_animalsstarfish_matching,
            R.drawable.water_animalsstingray_matching,
            R.drawable.water_animalstortoise_matching,
            R.drawable.general_bracelet_matching,
            R.drawable.general_bungalow_matching,
            R.drawable.general_customer_matching,
            R.drawable.general_freezing_matching,
            R.drawable.general_hospital_matching,
            R.drawable.general_necklace_matching,
            R.drawable.general_shopping_matching,
            R.drawable.general_windmill_matching,
            R.drawable.general_greetings_matching,
            R.drawable.general_business_matching,
            R.drawable.food_sandwich_matching,
            R.drawable.icecream_matching,
            R.drawable.fruitpineaple_matching,
            R.drawable.vegcoriander_matching,
            R.drawable.veggreenpeace_matching,
            R.drawable.vegfenugreek_matching,
            R.drawable.flowercarnations_matching,
            R.drawable.flowersunflower_matching,
            R.drawable.seventeen_matching,
            R.drawable.transport_motorbike_matching,
            R.drawable.shaperectangle_matching,
            R.drawable.doctor_ambulance_matching,
            R.drawable.doctor_eye_chart_matching,
            R.drawable.doctor_hospital_stretcher_matching,
            R.drawable.doctor_medicine_tablet_matching,
            R.drawable.bathroom_bath_toys_matching,
            R.drawable.kitchen_casserole_matching,
            R.drawable.kitchen_grill_pan_matching,
            R.drawable.kitchen_microwave_matching,
            R.drawable.planets_astronauts_matching,
            R.drawable.planets_satellite_matching,
            R.drawable.computer_hard_disk_matching,
            R.drawable.computer_headphones_matching,
            R.drawable.computer_pen_drive_matching,
            R.drawable.computer_processor_matching,
            R.drawable.office_desk_bell_matching,
            R.drawable.office_legal_pad_matching,
            R.drawable.office_thumbtack_matching,
            R.drawable.livingroom_bookshelf_matching,
            R.drawable.livingroom_footstool_matching,
            R.drawable.livingroom_telephone_matching,
            R.drawable.school_lunch_box_matching,
            R.drawable.school_notebooks_matching,
            R.drawable.school_sharpener_matching,
            R.drawable.school_telescope_matching,
            R.drawable.jobs_architect_matching,
            R.drawable.outdoor_monkeybar_matching,
            R.drawable.outdoor_skydiving_matching,
            R.drawable.water_animalscrocodile_matching,
            R.drawable.water_animalsjellyfish_matching,
            R.drawable.general_badminton_matching,
            R.drawable.general_buildings_matching,
            R.drawable.general_education_matching,
            R.drawable.general_languages_matching,
            R.drawable.general_projector_matching,
            R.drawable.general_raindrops_matching,
            R.drawable.general_spectacle_matching,
            R.drawable.food_chocolate_matching,
            R.drawable.food_pistachio_matching,
            R.drawable.fruitstrawberry_matching,
            R.drawable.fruitwatermelon_matching,
            R.drawable.vegladyfinger_matching,
            R.drawable.vegridgegourd_matching,
            R.drawable.birdskingfisher_matching,
            R.drawable.birdswoodpecker_matching,
            R.drawable.twentyone_matching,
            R.drawable.twentytwo_matching,
            R.drawable.transport_helicopter_matching,
            R.drawable.transport_school_bus_matching,
            R.drawable.doctor_antiseptics_matching,
            R.drawable.doctor_hospital_laboratory_matching,
            R.drawable.doctor_microscope_matching,
            R.drawable.doctor_wheelchair_matching,
            R.drawable.bathroom_hair_dryer_matching,
            R.drawable.bathroom_toothbrush_matching,
            R.drawable.bathroom_toothpaste_matching,
            R.drawable.bathroom_towel_rack_matching,
            R.drawable.kitchen_dishwasher_matching,
            R.drawable.kitchen_frying_pan_matching,
            R.drawable.computer_microphone_matching,
            R.drawable.computer_web_camera_matching,
            R.drawable.office_calculator_matching,
            R.drawable.office_glue_stick_matching,
            R.drawable.office_paper_clip_matching,
            R.drawable.office_whiteboard_matching,
            R.drawable.livingroom_flower_pot_matching,
            R.drawable.livingroom_light_bulbs_matching,
            R.drawable.livingroom_table_lamp_matching,
            R.drawable.livingroom_television_matching,
            R.drawable.livingroom_wall_clock_matching,
            R.drawable.livingroom_wind_chimes_matching,
            R.drawable.school_blackboard_matching,
            R.drawable.school_protractor_matching,
            R.drawable.jobs_pharmacist_matching,
            R.drawable.jobs_programmer_matching,
            R.drawable.outdoor_ballooning_matching,
            R.drawable.outdoor_picnicking_matching,
            R.drawable.water_animalsblue_whale_matching,
            R.drawable.water_animalssea_dragon_matching,
            R.drawable.general_coffee_mug_matching,
            R.drawable.general_earthquake_matching,
            R.drawable.general_hailstones_matching,
            R.drawable.general_human_body_matching,
            R.drawable.general_nightdress_matching,
            R.drawable.general_restaurant_matching,
            R.drawable.general_skyscraper_matching,
            R.drawable.general_sweltering_matching,
            R.drawable.food_cold_drink_matching,
            R.drawable.food_cream_roll_matching,
            R.drawable.food_fruit_tart_matching,
            R.drawable.fruitpomegranate_matching,
            R.drawable.vegbittergourd_matching,
            R.drawable.vegbottlegourd_matching,
            R.drawable.vegcauliflower_matching,
            R.drawable.twentyfour_matching,
            R.drawable.twentyfive_matching,
            R.drawable.transport_heavy_truck_matching,
            R.drawable.doctor_stethoscope_matching,
            R.drawable.doctor_thermometer_matching,
            R.drawable.doctor_tuning_fork_matching,
            R.drawable.bathroom_cotton_buds_matching,
            R.drawable.bathroom_exhaust_fan_matching,
            R.drawable.bathroom_shaving_kit_matching,
            R.drawable.kitchen_rolling_pin_matching,
            R.drawable.kitchen_water_glass_matching,
            R.drawable.computer_memory_card_matching,
            R.drawable.computer_motherboard_matching,
            R.drawable.office_binder_clip_matching,
            R.drawable.office_fax_machine_matching,
            R.drawable.office_file_folder_matching,
            R.drawable.office_highlighter_matching,
            R.drawable.office_rubber_band_matching,
            R.drawable.livingroom_ceiling_fan_matching,
            R.drawable.livingroom_wall_poster_matching,
            R.drawable.jobs_electrician_matching,
            R.drawable.jobs_firefighter_matching,
            R.drawable.jobs_hairdresser_matching,
            R.drawable.outdoor_basket_ball_matching,
            R.drawable.outdoor_paragliding_matching,
            R.drawable.outdoor_sightseeing_matching,
            R.drawable.general_bus_station_matching,
            R.drawable.general_art_gallery_matching,
            R.drawable.general_credit_card_matching,
            R.drawable.general_paint_brush_matching,
            R.drawable.food_tomato_soup_matching,
            R.drawable.animalshippopotamus_matching,
            R.drawable.flowerchrysanthemum_matching,
            R.drawable.twentythree_matching,
            R.drawable.transport_bullet_train_matching,
            R.drawable.doctor_cotton_swabs_matching,
            R.drawable.bathroom_toilet_paper_matching,
            R.drawable.computer_compact_disc_matching,
            R.drawable.computer_memory_stick_matching,
            R.drawable.office_carbon_paper_matching,
            R.drawable.office_sealing_tape_matching,
            R.drawable.livingroom_dining_table_matching,
            R.drawable.school_geometry_kit_matching,
            R.drawable.school_notice_board_matching,
            R.drawable.school_student_desk_matching,
            R.drawable.school_teacher_desk_matching,
            R.drawable.school_water_bottle_matching,
            R.drawable.indoor_table_tennis_matching,
            R.drawable.jobs_radiographer_matching,
            R.drawable.general_fire_station_matching,
            R.drawable.general_french_fries_matching,
            R.drawable.food_orange_juice_matching,
            R.drawable.flowermorning_glory_matching,
            R.drawable.doctor_first_aid_kit_matching,
            R.drawable.kitchen_lemon_presser_matching,
            R.drawable.outdoor_rock_climbing_matching,
            R.drawable.outdoor_tree_climbing_matching,
            R.drawable.general_entertainment_matching,
            R.drawable.food_mineral_water_matching,
            R.drawable.doctor_weighing_scale_matching,
            R.drawable.bathroom_laundry_basket_matching,
            R.drawable.bathroom_tongue_cleaner_matching,
            R.drawable.kitchen_garlic_presser_matching,
            R.drawable.office_correction_pen_matching,
            R.drawable.livingroom_computer_table_matching,
            R.drawable.general_police_station_matching,
            R.drawable.general_railway_station_matching,
            R.drawable.indoor_snakes_and_ladders_matching,
            R.drawable.jobs_fashion_designer_matching,
            R.drawable.office_whiteboard_marker_matching,
            R.drawable.new_cup,
            R.drawable.new_day,
            R.drawable.new_dew,
            R.drawable.new_eye,
            R.drawable.new_fly,
            R.drawable.new_fry,
            R.drawable.new_hot,
            R.drawable.new_hut,
            R.drawable.new_kit,
            R.drawable.new_law,
            R.drawable.new_lip,
            R.drawable.new_lot,
            R.drawable.new_out,
            R.drawable.new_pay,
            R.drawable.new_pie,
            R.drawable.new_pin,
            R.drawable.new_pit,
            R.drawable.new_pop,
            R.drawable.new_sky,
            R.drawable.new_ton,
            R.drawable.new_air,
            R.drawable.new_arm,
            R.drawable.new_bow,
            R.drawable.new_box,
            R.drawable.new_boy,
            R.drawable.new_burn,
            R.drawable.new_cart,
            R.drawable.new_case,
            R.drawable.new_cell,
            R.drawable.new_club,
            R.drawable.new_cock,
            R.drawable.new_down,
            R.drawable.new_draw,
            R.drawable.new_fall,
            R.drawable.new_fire,
            R.drawable.new_flag,
            R.drawable.new_gear,
            R.drawable.new_goal,
            R.drawable.new_gold,
            R.drawable.new_hard,
            R.drawable.new_hole,
            R.drawable.new_iron,
            R.drawable.new_lady,
            R.drawable.new_land,
            R.drawable.new_lime,
            R.drawable.new_line,
            R.drawable.new_mark,
            R.drawable.new_meal,
            R.drawable.new_meat,
            R.drawable.new_mile,
            R.drawable.new_mine,
            R.drawable.new_mint,
            R.drawable.new_monk,
            R.drawable.new_note,
            R.drawable.new_over,
            R.drawable.new_page,
            R.drawable.new_park,
            R.drawable.new_play,
            R.drawable.new_pole,
            R.drawable.new_pony,
            R.drawable.new_pool,
            R.drawable.new_port,
            R.drawable.new_push,
            R.drawable.new_rail,
            R.drawable.new_rain,
            R.drawable.new_ring,
            R.drawable.new_road,
            R.drawable.new_roll,
            R.drawable.new_sand,
            R.drawable.new_shoe,
            R.drawable.new_silk,
            R.drawable.new_slip,
            R.drawable.new_soft,
            R.drawable.new_suit,
            R.drawable.new_surf,
            R.drawable.new_tail,
            R.drawable.new_thin,
            R.drawable.new_time,
            R.drawable.new_trap,
            R.drawable.new_vine,
            R.drawable.new_wash,
            R.drawable.new_wide,
            R.drawable.new_wise,
            R.drawable.new_work,
            R.drawable.new_worm,
            R.drawable.new_yard,
            R.drawable.new_back,
            R.drawable.new_bean,
            R.drawable.new_bird,
            R.drawable.new_body,
            R.drawable.new_break,
            R.drawable.new_check,
            R.drawable.new_child,
            R.drawable.new_clean,
            R.drawable.new_count,
            R.drawable.new_cover,
            R.drawable.new_craft,
            R.drawable.new_cream,
            R.drawable.new_crush,
            R.drawable.new_fairy,
            R.drawable.new_fight,
            R.drawable.new_flash,
            R.drawable.new_fruit,
            R.drawable.new_paste,
            R.drawable.new_piggy,
            R.drawable.new_point,
            R.drawable.new_print,
            R.drawable.new_sauce,
            R.drawable.new_scare,
            R.drawable.new_shake,
            R.drawable.new_shine,
            R.drawable.new_sound,
            R.drawable.new_space,
            R.drawable.new_spear,
            R.drawable.new_stand,
            R.drawable.new_steam,
            R.drawable.new_stick,
            R.drawable.new_storm,
            R.drawable.new_super,
            R.drawable.new_sword,
            R.drawable.new_tight,
            R.drawable.new_tooth,
            R.drawable.new_tower,
            R.drawable.new_track,
            R.drawable.new_under,
            R.drawable.new_waste,
            R.drawable.new_wheel,
            R.drawable.new_witch,
            R.drawable.new_belly,
            R.drawable.new_berry,
            R.drawable.new_cowboy,
            R.drawable.new_dragon,
            R.drawable.new_flower,
            R.drawable.new_ground,
            R.drawable.new_hotdog,
            R.drawable.new_hunter,
            R.drawable.new_keeper,
            R.drawable.new_letter,
            R.drawable.new_lights,
            R.drawable.new_seesaw,
            R.drawable.new_spider,
            R.drawable.new_stairs,
            R.drawable.new_sunset,
            R.drawable.new_teacup,
            R.drawable.new_timber,
            R.drawable.new_upward,
    };

    /**
     * Opens the dialog kind tagged EXIT with Yes and No buttons, empty title and message strings,
     * and a star count of 0 because no rating applies. It is reached from the back button.
     */
    private void showExitDialog() {
        dialogHelper.showDialog("", "", "Yes", "No", 0, "EXIT");
    }

    /**
     * Fills the board with the words at levelStart through levelStart+4. It resets the per-round
     * lists and drawn lines, updates the level label, and places the pictures in array order, each
     * tagged with its own name. It then shuffles a copy of the names for the word column.
     * levelStart must be set first, and imageNames, imageIds and the views must already exist from
     * onCreate. An index past the end of either array throws ArrayIndexOutOfBoundsException.
     */
    final void loadLevel() {

        // When ads are enabled, an ad is requested before every round, including replays.
        if (app.adsEnabled) {
            dialogHelper.showAd();
        }

        // shuffledList starts in array order so the picture tags can be taken from it before it is
        // shuffled.
        ArrayList<String> shuffledList = new ArrayList<String>();
        // Drawable ids for the round in array order; this list is never shuffled.
        ArrayList<Integer> imageIdsList = new ArrayList<Integer>();
        // Clearing the pairing lists together with the lines keeps checkAnswers from scoring
        // pairings left over from the previous round.
        chosenWords.clear();
        leftViewIds.clear();
        rightViewIds.clear();
        lineView.clearLines();
        // level is zero-based, so level 0 shows "Level: 1".
        levelText.setText("Level: " + String.valueOf(level+1));
        // Example: with levelStart 10 the round uses names and pictures 10 through 14.
        chosenWords.add(imageNames[levelStart]);
        chosenWords.add(imageNames[levelStart + 1]);
        chosenWords.add(imageNames[levelStart + 2]);
        chosenWords.add(imageNames[levelStart + 3]);
        chosenWords.add(imageNames[levelStart + 4]);
        shuffledList.add(imageNames[levelStart]);
        shuffledList.add(imageNames[levelStart + 1]);
        shuffledList.add(imageNames[levelStart + 2]);
        shuffledList.add(imageNames[levelStart + 3]);
        shuffledList.add(imageNames[levelStart + 4]);
        imageIdsList.add(imageIds[levelStart]);
        imageIdsList.add(imageIds[levelStart + 1]);
        imageIdsList.add(imageIds[levelStart + 2]);
        imageIdsList.add(imageIds[levelStart + 3]);
        imageIdsList.add(imageIds[levelStart + 4]);
        // Pictures keep array order, so slot 1 always shows imageIds[levelStart] and slot 5 shows
        // imageIds[levelStart+4].
        rightImage1.setImageResource(imageIdsList.get(0));
        rightImage2.setImageResource(imageIdsList.get(1));
        rightImage3.setImageResource(imageIdsList.get(2));
        rightImage4.setImageResource(imageIdsList.get(3));
        rightImage5.setImageResource(imageIdsList.get(4));
        // Each tag holds the picture's own name. handleTouch speaks it, and checkAnswers compares
        // it with the text of the word paired to this picture.
        rightImage1.setTag(shuffledList.get(0));
        rightImage2.setTag(shuffledList.get(1));
        rightImage3.setTag(shuffledList.get(2));
        rightImage4.setTag(shuffledList.get(3));
        rightImage5.setTag(shuffledList.get(4));
        // The shuffle runs after the tags are set, so only the word column is reordered and each
        // picture's tag still matches its drawable. A shuffle can return the original order, which
        // leaves every word beside its own picture.
        Collections.shuffle(shuffledList);
        // Each slot's text and tag come from the same shuffled position, so the two always agree.
        leftWord1.setText(shuffledList.get(0));
        leftWord2.setText(shuffledList.get(1));
        leftWord3.setText(shuffledList.get(2));
        leftWord4.setText(shuffledList.get(3));
        leftWord5.setText(shuffledList.get(4));
        leftWord1.setTag(shuffledList.get(0));
        leftWord2.setTag(shuffledList.get(1));
        leftWord3.setTag(shuffledList.get(2));
        leftWord4.setTag(shuffledList.get(3));
        leftWord5.setTag(shuffledList.get(4));
    }

    /**
     * Builds a SoundPool on the music stream that allows up to 10 simultaneous streams, loads the
     * three effects and registers a load-completion listener. The load calls return ids at once,
     * but those ids are not ready to play until loading completes.
     */
    private void initSound() {

        // Volume is sampled from the same music stream the pool plays on, so the ratio reflects
        // the level the user set for it.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Example: current 10 of a maximum 15 yields about 0.67. Both values arrive as ints but
        // are stored in floats, so the division keeps its fraction.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeRatio = currentVolume / maxVolume;
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        wrongSoundId = soundPool.load(MainActivityMatching.this, R.raw.wrong, 1);
        // Each effect is loaded with priority 1; the returned id is what playCorrectSound and
        // playWrongSound pass to play.
        matchSoundId = soundPool.load(MainActivityMatching.this, R.raw.matchsound, 1);
        starSoundId = soundPool.load(MainActivityMatching.this, R.raw.star_sound, 1);

        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
    }

    /**
     * Converts wrongCount into stars, saves progress, then opens the rating dialog with Next Level
     * and Replay buttons. wrongCount 0 gives 3 stars, 1 or 2 gives 2, and 3 or more gives 1.
     * Because wrongCount only grows from zero, one branch always matches.
     */
    final void showRating() {

        if (wrongCount == 0) {
            starRating = 3;
        } else if (wrongCount > 0 && wrongCount <= 2) {
            starRating = 2;
        } else if (wrongCount > 2) {
            starRating = 1;
        }

        // Progress is saved before the dialog opens, so the stars are stored whichever button is
        // chosen.
        saveLevelProgress();

        // The star count is passed along so the rating dialog can show it.
        dialogHelper.showDialog("", "", "Next Level", "Replay", starRating, "RATING");

    }

    /**
     * Records level+1 as completed, both in the application's in-memory collection and in
     * preferences under keys built from the one-based level number. For example, level 4 writes
     * LEVEL_DONE_5 = 5 and LEVEL_STAR_5 = starRating. Replaying a level overwrites its star value
     * with the newest rating.
     */
    private void saveLevelProgress() {

        app.completedLevels.add(level + 1);

        // The done key stores its own level number as the value, so reading LEVEL_DONE_n returns n
        // once level n has been finished.
        app.prefsEditor.putInt("LEVEL_DONE_" + String.valueOf(level + 1), (level + 1));
        app.prefsEditor.putInt("LEVEL_STAR_" + String.valueOf(level + 1), starRating);
        // commit writes synchronously, so the values are stored before showRating goes on to open
        // the dialog.
        app.prefsEditor.commit();
    }

    /**
     * Hit-tests a screen point against every word and picture child and records what it lands on.
     * When playSound is true, it asks the application to speak the touched word's text or the
     * picture's tag. Bounds are inclusive and come from getLocationOnScreen, shifted up by
     * scrollOffset vertically. Example: a child at left 40, top 300, sized 200 by 80, with
     * scrollOffset 50, accepts x from 40 to 240 and y from 250 to 330.
     */
    public void handleTouch(float fx, float fy, boolean playSound) {

        // These placeholders are read only after a hit child replaces them, so a miss in a column
        // changes nothing for that column.
        TextView currentLeftWord = new TextView(this);
        ImageView currentRightImage = new ImageView(this);
        // One shared buffer for x and y, overwritten for each child in both loops.
        int[] loc = new int[2];

        // Every child is checked; if bounds overlapped, the later child would win because each hit
        // overwrites touchedLeftWord.
        for (int i = 0; i < leftWordsLayout.getChildCount(); i++) {
            leftWordsLayout.getChildAt(i).getLocationOnScreen(loc);
            int left = loc[0];
            int top = loc[1];
            // The point is compared in screen coordinates, so fx and fy must be screen-relative,
            // not relative to any one view.
            if (left <= fx && fx <= left + leftWordsLayout.getChildAt(i).getWidth() && top - scrollOffset <= fy && fy <= top - scrollOffset + leftWordsLayout.getChildAt(i).getHeight()) {
                currentLeftWord = (TextView) leftWordsLayout.getChildAt(i);
                if (playSound) {
                    // Speaks the visible word text.
                    app.speak(currentLeftWord.getText().toString());
                }
                // Only a hit updates the selection and flag; a point outside every word leaves
                // both as they were.
                touchedLeftWord = currentLeftWord;
                leftTouched = true;
            }
        }

        // The picture column is tested even when a word was hit, so one point inside both columns'
        // bounds would select one of each.
        for (int i = 0; i < rightImagesLayout.getChildCount(); i++) {
            rightImagesLayout.getChildAt(i).getLocationOnScreen(loc);
            int left = loc[0];
            int top = loc[1];
            if (left <= fx && fx <= left + rightImagesLayout.getChildAt(i).getWidth() && top - scrollOffset <= fy && fy <= top - scrollOffset + rightImagesLayout.getChildAt(i).getHeight()) {
                currentRightImage = (ImageView) rightImagesLayout.getChildAt(i);
                if (playSound) {
                    // Speaks the tag, which loadLevel set to the picture's name rather than
                    // anything drawn in the image.
                    app.speak(currentRightImage.getTag().toString());
                }
                // As with words, only a hit changes the remembered picture and sets rightTouched.
                touchedRightImage = currentRightImage;
                rightTouched = true;
            }
        }
    }

    /**
     * Advances one level: increments level, derives levelStart as level*5, and closes the activity
     * once level reaches 195. Otherwise it rotates the ad and loads the new round. Example:
     * finishing level 194 makes level 195, which finishes the activity instead of loading indices
     * 975 to 979.
     */
    @Override
    public void onNextLevel() {
        // level must be incremented first, because levelStart is derived from the new value.
        level += 1;
        // Example: level 3 gives levelStart 15, so the round uses words 15 to 19.
        levelStart = level * 5;
        int totalLevels = 195;
        // totalLevels times five bounds the indices read, so 195 levels need at least 975 entries
        // in both imageNames and imageIds.
        if (level >= totalLevels) {
            finish();
        } else {
            // Ad rotation happens only when another round follows, not when the activity finishes.
            app.rotateAd();
            loadLevel();
        }
    }

    /**
     * Empty: dismissing a dialog leaves the board and level unchanged.
     */
    @Override
    public void onDialogDismiss() {
    }

    /**
     * Reloads the same five words without changing level or levelStart. The word column is
     * reshuffled and all lines are cleared.
     */
    @Override
    public void onReplay() {
        app.rotateAd();
        loadLevel();
    }

    /**
     * Closes the activity; progress already committed by saveLevelProgress stays stored.
     */
    @Override
    public void onQuit() {
        finish();
    }

    /**
     * Replaces the default back handling. super is not called, so back only opens the exit dialog
     * and does not close the activity by itself.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Releases the pool created in onCreate before the superclass teardown; a released SoundPool
     * can no longer play.
     */
    @Override
    protected void onDestroy() {
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Sets up the screen in a fixed order. The layout comes first so findViewById finds the views;
     * then the application, display metrics and intent extras; then the views, sound, word names
     * and dialog helper; and finally initRunnable is posted 100 ms later. levelStart comes from
     * the LEVEL extra and level from LEVEL_ORG, each 0 when absent. For the first round to follow
     * the mapping onNextLevel uses, LEVEL has to be five times LEVEL_ORG.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_main_matching);

        // The cast requires the application class to be MainTTSApplication; any other class throws
        // ClassCastException here.
        app = (MainTTSApplication) getApplicationContext();
        resources = getResources();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Taken from the default display's metrics filled just above.
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // Density comes from the resources' metrics, while the pixel size above comes from the
        // display.
        density = resources.getDisplayMetrics().density;
        // Index of the first word of the first round; see the note on LEVEL_ORG above.
        levelStart = getIntent().getIntExtra("LEVEL", 0);
        level = getIntent().getIntExtra("LEVEL_ORG", 0);

        // The four containers; handleTouch reads the children of the left and right ones.
        toolbarLayout = findViewById(R.id.ll_toolbar);
        wordsLayout = findViewById(R.id.ll_words);
        leftWordsLayout = findViewById(R.id.ll_words_left);
        rightImagesLayout = findViewById(R.id.ll_words_right);

        levelText = findViewById(R.id.iv_level);

        // Word slots in top-to-bottom order, matching the slot order loadLevel writes.
        leftWord1 = findViewById(R.id.iv_left1);
        leftWord2 = findViewById(R.id.iv_left2);
        leftWord3 = findViewById(R.id.iv_left3);
        leftWord4 = findViewById(R.id.iv_left4);
        leftWord5 = findViewById(R.id.iv_left5);

        // Picture slots in the same order; slot k receives imageIds[levelStart + k - 1].
        rightImage1 = findViewById(R.id.iv_right1);
        rightImage2 = findViewById(R.id.iv_right2);
        rightImage3 = findViewById(R.id.iv_right3);
        rightImage4 = findViewById(R.id.iv_right4);
        rightImage5 = findViewById(R.id.iv_right5);

        // The line view is looked up after setContentView and given this activity before any round
        // is loaded.
        lineView = findViewById(R.id.iv_line);
        lineView.setAct(this);

        // Called once at start; onNextLevel and onReplay rotate again before each later load.
        app.rotateAd();
        // Sound setup starts here so the samples have time to load before the first match.
        initSound();
        // imageNames is loaded before initRunnable is posted, so it is set by the time that
        // runnable runs.
        imageNames = resources.getStringArray(R.array.image_name);
        imageNameList = new ArrayList<String>(Arrays.asList(imageNames));
        // Works only because imageIds is Integer[]; a primitive array would produce a one-element
        // list.
        imageIdList = new ArrayList<Integer>(Arrays.asList(imageIds));
        // Created last among the fields loadLevel uses, still before the delayed runnable is
        // posted.
        dialogHelper = new DialogHelper(this, this);

        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so initRunnable runs there about 100 ms after onCreate returns.
        new Handler().postDelayed(initRunnable, 100);
    }

    /**
     * Scores every pairing made so far, not just the newest. For each index i it looks up the word
     * view leftViewIds[i] and picture view rightViewIds[i] and compares the word's text with the
     * picture's tag. Results and wrongCount are rebuilt from scratch, so each call replaces
     * earlier scores. Example: pairings cat–cat and dog–sun with pointCount 2 give results
     * true,false, wrongCount 1, and the wrong sound plays.
     */
    public void checkAnswers() {

        // Clearing first keeps results at exactly one entry per current pairing.
        results.clear();
        // Reset here so a line redrawn after a mistake no longer counts against the rating.
        wrongCount = 0;
        for (int i = 0; i < leftViewIds.size(); i++) {
            // Ids come from the current layout, so findViewById resolves them to the on-screen
            // slots.
            TextView leftView = findViewById(leftViewIds.get(i));
            ImageView rightView = findViewById(rightViewIds.get(i));
            // The word's text is compared, not its tag; loadLevel keeps the two equal.
            if (leftView.getText().equals(rightView.getTag().toString())) {
                results.add(true);
                // Only the pairing at index pointCount - 1 makes a sound, so each call gives
                // feedback for the latest line alone.
                if (i == lineView.pointCount - 1) {
                    playCorrectSound();
                }
            } else {
                results.add(false);
                // Counts every wrong pairing present at this call, including older ones.
                wrongCount++;
                if(i == lineView.pointCount - 1){
                    playWrongSound();
                }
            }
        }

        // When pointCount exceeds 4, meaning five lines for five words, AdvanceRunnable is posted
        // 500 ms later, after this call has scored every pairing.
        if (lineView.pointCount > 4) {
            new Handler().postDelayed(new AdvanceRunnable(MainActivityMatching.this), 500);
        }
    }

    /**
     * Plays the match effect once (loop 0) at normal rate (1.0) with priority 1 at the startup
     * volume ratio. It stays silent while sound is off in the application or the samples are not
     * yet loaded.
     */
    public void playCorrectSound() {
        if (app.soundEnabled && soundReady) {
            soundPool.play(matchSoundId, volumeRatio, volumeRatio, 1, 0, 1); // correct sound
        }
    }

    /**
     * Same as playCorrectSound, but plays the wrong-match sample under the same two conditions.
     */
    public void playWrongSound() {
        if (app.soundEnabled && soundReady) {
            soundPool.play(wrongSoundId, volumeRatio, volumeRatio, 1, 0, 1); // wrong sound
        }
    }
}
