/*
 * Loads game bitmaps from app resources and scales each to a square of Config.cellSize pixels,
 * picking a low, medium or high resolution source by that size. The five snake-part bitmaps of a
 * skin are loaded eagerly by the constructor through loadSprites and can be reloaded for another
 * skin. Every other bitmap is decoded on the first call to its getter and then kept in its field.
 * The context given to the constructor supplies the resources, and Config.cellSize is read both
 * during construction and at each first getter call.
 */
package app.game2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import pl.mr03.hsnake.R;

public class SpriteCache {
	/**
	 * Each field stays null until filled; the five snake fields are set by loadSprites, the rest
	 * by their own getter, and none is ever cleared.
	 */
	private Bitmap headBitmap, tailBitmap, bodyBitmap, turnedBitmap, deadBitmap, fenceHorizontalBitmap, fenceVerticalBitmap, fenceCrossBitmap, fenceCorner1Bitmap, fenceCorner2Bitmap, fenceCorner3Bitmap, fenceCorner4Bitmap, fenceEndLeftBitmap, fenceEndRightBitmap, appleBitmap, goldAppleBitmap, iceBitmap, scissorsBitmap, decor1Bitmap, decor2Bitmap, decor3Bitmap, decor4Bitmap, decor5Bitmap, desertDecor1Bitmap, riverBitmap, bridgeBitmap;
	/**
	 * Kept for the life of the cache because the lazy getters need its resources long after
	 * construction.
	 */
	private Context context;
	
	
	/**
	 * Plain field read, so it reflects the most recent loadSprites call.
	 */
	public Bitmap getTurnedBitmap() {
		return turnedBitmap;
	}

	/**
	 * The context is stored before loading because loadSprites reads resources through it; the
	 * skin number is not stored, so a reload must pass it again.
	 */
	public SpriteCache(Context context, int skinNumber){
		this.context = context;
		loadSprites(skinNumber);
	}
    /**
     * Decodes and scales only the five snake-part bitmaps, replacing earlier ones; collectibles,
     * fences, decor, river and bridge are unaffected by the skin and keep their cached bitmaps.
     */
    public void loadSprites(int skinNumber){
		
		// Skin 1 picks resources ending in 2, skin 2 those ending in 3, and every other value,
		// including 0 and negatives, takes default and the set ending in 1; e.g. skinNumber 7 with
		// cellSize 20 loads lsnakehead1.
		switch (skinNumber){
		// Being first in the source does not make default match first: cases 1 and 2 are still
		// tested, and default takes only the rest.
		default: 
			// bmp declared here is in scope under the later labels because the whole switch body
			// is one block; cases 1 and 2 assign it before reading it, which is why they use it
			// without a type.
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lsnakehead1 : Config.cellSize <= 36 ? R.drawable.msnakehead1 : R.drawable.hsnakehead1);
			// Tier rule used throughout: cellSize 24 or less picks the l resource, 25 to 36 the m
			// one, above 36 the h one; e.g. cellSize 30 picks msnakehead1, which is then scaled to
			// exactly 30 by 30 with filtering.
			headBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
			// The same bmp variable is reused for each part; only the scaled result is kept.
			bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lsnakebody1 : Config.cellSize <= 36 ? R.drawable.msnakebody1 : R.drawable.hsnakebody1);
			bodyBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
			bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lsnaketurned1 : Config.cellSize <= 36 ? R.drawable.msnaketurned1 : R.drawable.hsnaketurned1);
			turnedBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
			bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lsnaketail1 : Config.cellSize <= 36 ? R.drawable.msnaketail1 : R.drawable.hsnaketail1);
			tailBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
			bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lsnakedead1 : Config.cellSize <= 36 ? R.drawable.msnakedead1 : R.drawable.hsnakedead1);
			deadBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
			// Without this break, control would fall into case 1 and replace every set-1 bitmap
			// with set 2.
			break;
		// Mirrors default part for part, with resources ending in 2.
		case 1: 
			bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lsnakehead2 : Config.cellSize <= 36 ? R.drawable.msnakehead2 : R.drawable.hsnakehead2);
			headBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
			bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lsnakebody2 : Config.cellSize <= 36 ? R.drawable.msnakebody2 : R.drawable.hsnakebody2);
			bodyBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
			bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lsnaketurned2 : Config.cellSize <= 36 ? R.drawable.msnaketurned2 : R.drawable.hsnaketurned2);
			turnedBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
			bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lsnaketail2 : Config.cellSize <= 36 ? R.drawable.msnaketail2 : R.drawable.hsnaketail2);
			tailBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
			bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lsnakedead2 : Config.cellSize <= 36 ? R.drawable.msnakedead2 : R.drawable.hsnakedead2);
			deadBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
			// Stops case 1 before case 2 would overwrite its bitmaps.
			break;
		// Same five parts again, from resources ending in 3.
		case 2:
			bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lsnakehead3 : Config.cellSize <= 36 ? R.drawable.msnakehead3 : R.drawable.hsnakehead3);
			headBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
			bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lsnakebody3 : Config.cellSize <= 36 ? R.drawable.msnakebody3 : R.drawable.hsnakebody3);
			bodyBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
			bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lsnaketurned3 : Config.cellSize <= 36 ? R.drawable.msnaketurned3 : R.drawable.hsnaketurned3);
			turnedBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
			bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lsnaketail3 : Config.cellSize <= 36 ? R.drawable.msnaketail3 : R.drawable.hsnaketail3);
			tailBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
			bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lsnakedead3 : Config.cellSize <= 36 ? R.drawable.msnakedead3 : R.drawable.hsnakedead3);
			deadBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
			break;
		}
	}
	/**
	 * Decoded on first call and returned from the field afterwards; the tier comes from
	 * Config.cellSize at that first call, so a later cellSize change does not resize it.
	 */
	public Bitmap getBridge(){
		if (bridgeBitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lbridge : Config.cellSize <= 36 ? R.drawable.mbridge : R.drawable.hbridge);
			bridgeBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return bridgeBitmap;
	}
	/**
	 * Independent of skinNumber, so it survives loadSprites calls.
	 */
	public Bitmap getApple(){
		if (appleBitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(),  Config.cellSize <= 24 ? R.drawable.lcollectibleapple : Config.cellSize <= 36 ? R.drawable.mcollectibleapple : R.drawable.hcollectibleapple);
			appleBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return appleBitmap;
	}
	/**
	 * A null field is the only sign of not yet loaded; the first call pays for decoding and
	 * scaling, later calls are a field read.
	 */
	public Bitmap getGoldApple(){
		if (goldAppleBitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(),  Config.cellSize <= 24 ? R.drawable.lcollectiblegoldapple : Config.cellSize <= 36 ? R.drawable.mcollectiblegoldapple : R.drawable.hcollectiblegoldapple);
			goldAppleBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return goldAppleBitmap;
	}
	
	/**
	 * E.g. cellSize 48 uses hcollectibleice scaled to 48 by 48.
	 */
	public Bitmap getIce(){
		if (iceBitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(),  Config.cellSize <= 24 ? R.drawable.lcollectibleice : Config.cellSize <= 36 ? R.drawable.mcollectibleice : R.drawable.hcollectibleice);
			iceBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return iceBitmap;
	}
	/**
	 * Loaded on first request rather than in the constructor, so scissors are never decoded unless
	 * asked for.
	 */
	public Bitmap getScissors(){
		if (scissorsBitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(),  Config.cellSize <= 24 ? R.drawable.lcollectiblescissors : Config.cellSize <= 36 ? R.drawable.mcollectiblescissors : R.drawable.hcollectiblescissors);
			scissorsBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return scissorsBitmap;
	}
	/**
	 * Returns the context passed to the constructor, the one every decode here uses.
	 */
	public Context getContext() {
		return context;
	}
	/**
	 * With cellSize exactly 36 the m resource is chosen, since the test is less than or equal.
	 */
	public Bitmap getDecor1(){
		if (decor1Bitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(),  Config.cellSize <= 24 ? R.drawable.ldecor1 : Config.cellSize <= 36 ? R.drawable.mdecor1 : R.drawable.hdecor1);
			decor1Bitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return decor1Bitmap;
	}
	/**
	 * Has its own field, so it is cached apart from decor1 and loading one never loads the other.
	 */
	public Bitmap getDesertDecor1(){
		if (desertDecor1Bitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(),  Config.cellSize <= 24 ? R.drawable.ldecor1desert : Config.cellSize <= 36 ? R.drawable.mdecor1desert : R.drawable.hdecor1desert);
			desertDecor1Bitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return desertDecor1Bitmap;
	}
	/**
	 * The boundary cellSize 24 still picks the l resource.
	 */
	public Bitmap getDecor2(){
		if (decor2Bitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(),  Config.cellSize <= 24 ? R.drawable.ldecor2 : Config.cellSize <= 36 ? R.drawable.mdecor2 : R.drawable.hdecor2);
			decor2Bitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return decor2Bitmap;
	}
	public Bitmap getDecor3(){
		if (decor3Bitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(),  Config.cellSize <= 24 ? R.drawable.ldecor3 : Config.cellSize <= 36 ? R.drawable.mdecor3 : R.drawable.hdecor3);
			decor3Bitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return decor3Bitmap;
	}
	/**
	 * cellSize 37 is the first size that switches to the h resource.
	 */
	public Bitmap getDecor4(){
		if (decor4Bitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(),  Config.cellSize <= 24 ? R.drawable.ldecor4 : Config.cellSize <= 36 ? R.drawable.mdecor4 : R.drawable.hdecor4);
			decor4Bitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return decor4Bitmap;
	}
	/**
	 * Callers get the cached instance itself, so every caller shares one bitmap.
	 */
	public Bitmap getDecor5(){
		if (decor5Bitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(),  Config.cellSize <= 24 ? R.drawable.ldecor5 : Config.cellSize <= 36 ? R.drawable.mdecor5 : R.drawable.hdecor5);
			decor5Bitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return decor5Bitmap;
	}
	/**
	 * Each corner has its own field and resource and is decoded independently on its own first
	 * call.
	 */
	public Bitmap getFenceCorner1(){
		if (fenceCorner1Bitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lfencecor1 : Config.cellSize <= 36 ? R.drawable.mfencecor1 : R.drawable.hfencecor1);
			fenceCorner1Bitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return fenceCorner1Bitmap;
	}
	public Bitmap getFenceCorner2(){
		if (fenceCorner2Bitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lfencecor2 : Config.cellSize <= 36 ? R.drawable.mfencecor2 : R.drawable.hfencecor2);
			fenceCorner2Bitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return fenceCorner2Bitmap;
	}
	public Bitmap getFenceCorner3(){
		if (fenceCorner3Bitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lfencecor3 : Config.cellSize <= 36 ? R.drawable.mfencecor3 : R.drawable.hfencecor3);
			fenceCorner3Bitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return fenceCorner3Bitmap;
	}
	public Bitmap getFenceCorner4(){
		if (fenceCorner4Bitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lfencecor4 : Config.cellSize <= 36 ? R.drawable.mfencecor4 : R.drawable.hfencecor4);
			fenceCorner4Bitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return fenceCorner4Bitmap;
	}
	/**
	 * Cross piece, same lazy load and tier rule.
	 */
	public Bitmap getFenceCross(){
		if (fenceCrossBitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lfencecross : Config.cellSize <= 36 ? R.drawable.mfencecross : R.drawable.hfencecross);
			fenceCrossBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return fenceCrossBitmap;
	}
	/**
	 * Left and right ends come from separate resources and are cached in separate fields.
	 */
	public Bitmap getFenceEndLeft(){
		if (fenceEndLeftBitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lfenceendl : Config.cellSize <= 36 ? R.drawable.mfenceendl : R.drawable.hfenceendl);
			fenceEndLeftBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return fenceEndLeftBitmap;
	}
	public Bitmap getFenceEndRight(){
		if (fenceEndRightBitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lfenceendr : Config.cellSize <= 36 ? R.drawable.mfenceendr : R.drawable.hfenceendr);
			fenceEndRightBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return fenceEndRightBitmap;
	}
	/**
	 * Horizontal and vertical runs each decode their own resource once.
	 */
	public Bitmap getFenceHorizontal(){
		if (fenceHorizontalBitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lfencehor : Config.cellSize <= 36 ? R.drawable.mfencehor : R.drawable.hfencehor);
			fenceHorizontalBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return fenceHorizontalBitmap;
	}
	public Bitmap getFenceVertical(){
		if (fenceVerticalBitmap == null){
			Bitmap bmp = BitmapFactory.decodeResource(
					context.getResources(), Config.cellSize <= 24 ? R.drawable.lfencever : Config.cellSize <= 36 ? R.drawable.mfencever : R.drawable.hfencever);
			fenceVerticalBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return fenceVerticalBitmap;
	}
	
	/**
	 * Same pattern spread over more lines: tier by cellSize, scale to a cellSize square, cache in
	 * riverBitmap.
	 */
	public Bitmap getRiver() {
		if (riverBitmap == null) {
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
					Config.cellSize <= 24 ? R.drawable.lriver
							: Config.cellSize <= 36 ? R.drawable.mriver
									: R.drawable.hriver);
			riverBitmap = Bitmap.createScaledBitmap(bmp, Config.cellSize,
					Config.cellSize, true);
		}
		return riverBitmap;
	}
	/**
	 * The snake-part getters only read fields set by loadSprites and never decode.
	 */
	public Bitmap getBodyBitmap() {
		return bodyBitmap;
	}
	public Bitmap getDeadBitmap() {
		return deadBitmap;
	}
	public Bitmap getHeadBitmap() {
		return headBitmap;
	}
	

	/**
	 * Replaced on every loadSprites call.
	 */
	public Bitmap getTailBitmap() {
		return tailBitmap;
	}
}
