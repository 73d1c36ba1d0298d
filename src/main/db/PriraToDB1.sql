-- Source of the asset database src/main/assets/PriraToDB1.sqlite (schema and a small taxonomy).
-- Build: rm -f src/main/assets/PriraToDB1.sqlite && sqlite3 src/main/assets/PriraToDB1.sqlite < src/main/db/PriraToDB1.sql
-- The birdlist rows agree with stubs/stubserver/stubdata.json (same TC taxon ids).
-- Code_1 = 4-letter banding code, Code_2 = 6-letter scientific-name code, Code_3 = species code.
-- The columns added by dbUpdates (ALTER) are already here; dbUpdates ignores the "column exists" failure.

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE birdlist (birdID integer NOT NULL PRIMARY KEY AUTOINCREMENT, Taxon_ID varchar(100), SPECIES_CODE varchar(100), TAXON_ORDER float, CATEGORY varchar(100), SCIENTIFIC_NAME text, ENGLISH_NAME text, eBird_SPECIES_GROUP varchar(100), Code_1 varchar(50), Code_2 varchar(50), Code_3 varchar(50),isDefault integer);

CREATE TABLE mybirdsighting (myBirdSightingID INTEGER PRIMARY KEY AUTOINCREMENT, ebirdUsername text, myBirdSightingStatus text, myBirdSightingDate text, myBirdSightingLocation text, myBirdSightingProtocol text, myBirdSightingDistance text, myBirdSightingNumberOfObservation integer, myBirdSightingIsCompleteList integer, myBirdSightingUploadID text, myBirdSightingCountryCode text, myBirdSightingSubNational1 text, myBirdSightingSubNational2 text, myBirdSightingLatitude text, myBirdSightingLongitude text, myBirdSightingEndTime text, myBirdSightingDuration text, mycomments text, mybirdsightingLocationID text);

CREATE TABLE mybirdsightingbirdlist (myBirdSightingBirdListID INTEGER PRIMARY KEY AUTOINCREMENT, myBirdSightingID integer, birdID integer, quantity integer, Taxon_ID varchar(100), ConfirmLimit integer, isConfirmed integer);

CREATE TABLE birdsightingdetail (birdSightingDetailID INTEGER PRIMARY KEY AUTOINCREMENT, myBirdSightingBirdListID integer, comment text);

CREATE TABLE sharebirdsighting (myBirdSightingID integer, email text);

CREATE TABLE sharebirdsightingdetail (birdSightingDetailID integer, email text, subject text, message text);

CREATE TABLE myaccount (myAccountID INTEGER PRIMARY KEY AUTOINCREMENT, ebirdUsername text, ebirdPassword text, myEmail text, myPhoneNumber text, sendEmail integer, receiveNews integer, distanceUnit text, first_name text, last_name text, send_copy_self varchar(1), last_selected_locale varchar(200), database_version integer, last_check numeric);

CREATE TABLE versioninfo (messageid integer, birddatabaseversion integer, lastmodified integer);
INSERT INTO versioninfo (messageid, birddatabaseversion, lastmodified) VALUES (0, 1, 1388534400);

CREATE TABLE accidental_saving (accidental_saving text);

INSERT INTO birdlist (Taxon_ID, SPECIES_CODE, TAXON_ORDER, CATEGORY, SCIENTIFIC_NAME, ENGLISH_NAME, eBird_SPECIES_GROUP, Code_1, Code_2, Code_3, isDefault) VALUES
('TC000260', 'cangoo', 260, 'species', 'Branta canadensis', 'Canada Goose', 'Ducks, Geese, and Waterfowl', 'CANG', 'BRACAN', 'cangoo', 1),
('TC000290', 'wooduc', 290, 'species', 'Aix sponsa', 'Wood Duck', 'Ducks, Geese, and Waterfowl', 'WODU', 'AIXSPO', 'wooduc', 1),
('TC000330', 'amewig', 330, 'species', 'Mareca americana', 'American Wigeon', 'Ducks, Geese, and Waterfowl', 'AMWI', 'MARAME', 'amewig', 1),
('TC000340', 'mallar3', 340, 'species', 'Anas platyrhynchos', 'Mallard', 'Ducks, Geese, and Waterfowl', 'MALL', 'ANAPLA', 'mallar3', 1),
('TC000420', 'harduc', 420, 'species', 'Histrionicus histrionicus', 'Harlequin Duck', 'Ducks, Geese, and Waterfowl', 'HADU', 'HISHIS', 'harduc', 0),
('TC001150', 'baleag', 1150, 'species', 'Haliaeetus leucocephalus', 'Bald Eagle', 'Hawks, Eagles, and Kites', 'BAEA', 'HALLEU', 'baleag', 1),
('TC001180', 'coohaw', 1180, 'species', 'Accipiter cooperii', 'Cooper''s Hawk', 'Hawks, Eagles, and Kites', 'COHA', 'ACCCOO', 'coohaw', 1),
('TC001190', 'norgos', 1190, 'species', 'Accipiter gentilis', 'Northern Goshawk', 'Hawks, Eagles, and Kites', 'NOGO', 'ACCGEN', 'norgos', 0),
('TC001200', 'reshaw', 1200, 'species', 'Buteo lineatus', 'Red-shouldered Hawk', 'Hawks, Eagles, and Kites', 'RSHA', 'BUTLIN', 'reshaw', 1),
('TC001210', 'rethaw', 1210, 'species', 'Buteo jamaicensis', 'Red-tailed Hawk', 'Hawks, Eagles, and Kites', 'RTHA', 'BUTJAM', 'rethaw', 1),
('TC002310', 'rebwoo', 2310, 'species', 'Melanerpes carolinus', 'Red-bellied Woodpecker', 'Woodpeckers', 'RBWO', 'MELCAR', 'rebwoo', 1),
('TC002330', 'dowwoo', 2330, 'species', 'Dryobates pubescens', 'Downy Woodpecker', 'Woodpeckers', 'DOWO', 'DRYPUB', 'dowwoo', 1),
('TC002340', 'haiwoo', 2340, 'species', 'Dryobates villosus', 'Hairy Woodpecker', 'Woodpeckers', 'HAWO', 'DRYVIL', 'haiwoo', 1),
('TC002350', 'pilwoo', 2350, 'species', 'Dryocopus pileatus', 'Pileated Woodpecker', 'Woodpeckers', 'PIWO', 'DRYPIL', 'pilwoo', 1),
('TC002360', 'norfli', 2360, 'species', 'Colaptes auratus', 'Northern Flicker', 'Woodpeckers', 'NOFL', 'COLAUR', 'norfli', 1),
('TC003010', 'blujay', 3010, 'species', 'Cyanocitta cristata', 'Blue Jay', 'Jays, Magpies, Crows, and Ravens', 'BLJA', 'CYACRI', 'blujay', 1),
('TC003030', 'amecro', 3030, 'species', 'Corvus brachyrhynchos', 'American Crow', 'Jays, Magpies, Crows, and Ravens', 'AMCR', 'CORBRA', 'amecro', 1),
('TC003050', 'comrav', 3050, 'species', 'Corvus corax', 'Common Raven', 'Jays, Magpies, Crows, and Ravens', 'CORA', 'CORCOR', 'comrav', 1),
('TC003210', 'bkcchi', 3210, 'species', 'Poecile atricapillus', 'Black-capped Chickadee', 'Chickadees and Titmice', 'BCCH', 'POEATR', 'bkcchi', 1),
('TC003230', 'borchi2', 3230, 'species', 'Poecile hudsonicus', 'Boreal Chickadee', 'Chickadees and Titmice', 'BOCH', 'POEHUD', 'borchi2', 0),
('TC003250', 'tuftit', 3250, 'species', 'Baeolophus bicolor', 'Tufted Titmouse', 'Chickadees and Titmice', 'TUTI', 'BAEBIC', 'tuftit', 1),
('TC004110', 'easblu', 4110, 'species', 'Sialia sialis', 'Eastern Bluebird', 'Thrushes', 'EABL', 'SIASIA', 'easblu', 1),
('TC004150', 'herthr', 4150, 'species', 'Catharus guttatus', 'Hermit Thrush', 'Thrushes', 'HETH', 'CATGUT', 'herthr', 1),
('TC004170', 'amerob', 4170, 'species', 'Turdus migratorius', 'American Robin', 'Thrushes', 'AMRO', 'TURMIG', 'amerob', 1),
('TC005010', 'houfin', 5010, 'species', 'Haemorhous mexicanus', 'House Finch', 'Finches, Euphonias, and Allies', 'HOFI', 'HAEMEX', 'houfin', 1),
('TC005030', 'comred', 5030, 'species', 'Acanthis flammea', 'Common Redpoll', 'Finches, Euphonias, and Allies', 'CORE', 'ACAFLA', 'comred', 0),
('TC005050', 'amegfi', 5050, 'species', 'Spinus tristis', 'American Goldfinch', 'Finches, Euphonias, and Allies', 'AMGO', 'SPITRI', 'amegfi', 1),
('TC005210', 'amtspa', 5210, 'species', 'Spizelloides arborea', 'American Tree Sparrow', 'New World Sparrows', 'ATSP', 'SPIARB', 'amtspa', 1),
('TC005230', 'daejun', 5230, 'species', 'Junco hyemalis', 'Dark-eyed Junco', 'New World Sparrows', 'DEJU', 'JUNHYE', 'daejun', 1),
('TC005250', 'whtspa', 5250, 'species', 'Zonotrichia albicollis', 'White-throated Sparrow', 'New World Sparrows', 'WTSP', 'ZONALB', 'whtspa', 1),
('TC005260', 'harspa', 5260, 'species', 'Zonotrichia querula', 'Harris''s Sparrow', 'New World Sparrows', 'HASP', 'ZONQUE', 'harspa', 0),
('TC005270', 'sonspa', 5270, 'species', 'Melospiza melodia', 'Song Sparrow', 'New World Sparrows', 'SOSP', 'MELMEL', 'sonspa', 1),
('TC005610', 'norcar', 5610, 'species', 'Cardinalis cardinalis', 'Northern Cardinal', 'Cardinals and Allies', 'NOCA', 'CARCAR', 'norcar', 1);
